/*
 * Holds final references to the views of a form layout so callers read them as fields. A subclass
 * passes every view to the protected constructor. That constructor initialises ViewDataBinding
 * with the component, root and local field count, then stores each argument in the field of the
 * same name. No other state is kept, and nothing is read back from the views here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding {

    public final LinearLayout basicDetails;

    public final CardView avatarCard;

    public final LinearLayout changePwdLayout;

    public final ImageView avatarImage;

    /**
     * btnEdit is an ImageView while btnSubmit is a Button, so despite the shared prefix they are
     * separate types with different APIs.
     */
    public final ImageView btnEdit;

    public final Button btnSubmit;

    public final LinearLayout genderLayout;

    public final TextView cancelGender;

    public final ImageView changePassword;

    public final ImageView changeProfile;

    public final ImageView editProfileImg;

    public final LinearLayout expandableView;

    public final RelativeLayout changePwdRl;

    /**
     * genderRadios is a LinearLayout, not a RadioGroup, so RadioGroup's one-checked-at-a-time
     * behaviour does not apply to its children.
     */
    public final LinearLayout genderRadios;

    public final LinearLayout jobTitleLayout;

    public final LinearLayout jobTypeLayout;

    public final LinearLayout radioSegment;

    public final LinearLayout emailLayout;

    public final LinearLayout ageLayout;

    public final LinearLayout addressLayout;

    /**
     * The label fields from labelDescription to labelJobType are all TextView and sit close
     * together in the argument list, so a swap between two of them compiles and shows only as
     * wrong text on screen.
     */
    public final TextView labelDescription;

    public final RelativeLayout profileHeader;

    public final RelativeLayout profileFooter;

    public final TextView labelGender;

    public final TextView labelEmail;

    public final TextView labelAge;

    public final TextView labelAddress;

    public final TextView labelJobTitle;

    public final TextView labelJobType;

    /**
     * address, age and email are EditText fields that accept typed input, while gender is a
     * TextView, so a subclass must pass views of these exact types.
     */
    public final EditText address;

    public final EditText age;

    public final EditText email;

    public final TextView gender;

    public final TextView title;

    public final TextView cancel;

    /**
     * Order is the contract: each argument is assigned by position and none is checked for null,
     * so a missing view surfaces as a null field.
     */
    protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount

            , LinearLayout basicDetails

            , CardView avatarCard

            , LinearLayout changePwdLayout

            , ImageView avatarImage

            , ImageView btnEdit

            , Button btnSubmit

            , LinearLayout genderLayout

            , TextView cancelGender

            , ImageView changePassword

            , ImageView changeProfile

            , ImageView editProfileImg

            , LinearLayout expandableView

            , RelativeLayout changePwdRl

            , LinearLayout genderRadios

            , LinearLayout jobTitleLayout

            , LinearLayout jobTypeLayout

            , LinearLayout radioSegment

            , LinearLayout emailLayout

            , LinearLayout ageLayout

            , LinearLayout addressLayout

            , TextView labelDescription

            , RelativeLayout profileHeader

            , RelativeLayout profileFooter

            , TextView labelGender

            , TextView labelEmail

            , TextView labelAge

            , TextView labelAddress

            , TextView labelJobTitle

            , TextView labelJobType

            , EditText address

            , EditText age

            , EditText email

            , TextView gender

            , TextView title

            , TextView cancel

    ) {
        // Called before any field is stored, as Java requires; _localFieldCount passes straight
        // through.
        super(_bindingComponent, _root, _localFieldCount);

        this.basicDetails = basicDetails;
        this.avatarCard = avatarCard;
        this.changePwdLayout = changePwdLayout;
        this.avatarImage = avatarImage;
        this.btnEdit = btnEdit;
        this.btnSubmit = btnSubmit;
        this.genderLayout = genderLayout;
        this.cancelGender = cancelGender;
        this.changePassword = changePassword;
        this.changeProfile = changeProfile;
        this.editProfileImg = editProfileImg;
        this.expandableView = expandableView;
        this.changePwdRl = changePwdRl;
        this.genderRadios = genderRadios;
        this.jobTitleLayout = jobTitleLayout;
        this.jobTypeLayout = jobTypeLayout;
        this.radioSegment = radioSegment;
        this.emailLayout = emailLayout;
        this.ageLayout = ageLayout;
        this.addressLayout = addressLayout;
        this.labelDescription = labelDescription;
        this.profileHeader = profileHeader;
        this.profileFooter = profileFooter;
        this.labelGender = labelGender;
        this.labelEmail = labelEmail;
        this.labelAge = labelAge;
        this.labelAddress = labelAddress;
        this.labelJobTitle = labelJobTitle;
        this.labelJobType = labelJobType;
        this.address = address;
        this.age = age;
        this.email = email;
        this.gender = gender;
        this.title = title;
        this.cancel = cancel;
    }

}
