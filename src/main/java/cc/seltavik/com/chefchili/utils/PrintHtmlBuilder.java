/*
 * Turns recipe data and fixed text into complete HTML documents, each built in one StringBuilder
 * per call. Each public buildHtml starts the document with open, appends body elements in a fixed
 * order and ends with close, which returns the finished string. Every piece of app or user text
 * goes through encode or TextUtils.htmlEncode before it is appended, so characters such as < and &
 * show as text instead of markup, and a null field becomes an empty string.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.data.model.Metric;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import com.ma.cc.soups.R;

/**
 * Builds the HTML pages the app prints or shows in a web view: a recipe printout and the
 * disclaimer page.
 */
public class PrintHtmlBuilder {

    /**
     * Plain text that buildHtml encodes when appending, so it may hold any characters.
     */
    private static final String DISCLAIMER = "The recipes, nutrition values and health tips in this app are for general"
            + " information only. Nutrition values are estimates worked out from the ingredients and can differ"
            + " from the dish you cook. Nothing in this app is medical advice: ask a doctor or a dietitian before"
            + " you change your diet, above all with an allergy or a medical condition, and check ingredient"
            + " labels for allergens.";

    /**
     * The disclaimer page in the given background and text colours (CSS colour values).
     */
    public String buildHtml(String backgroundColor, String textColor) {
        StringBuilder html = new StringBuilder();
        open(html, backgroundColor, textColor);
        html.append("<p>").append(TextUtils.htmlEncode(DISCLAIMER)).append("</p>");
        return close(html);
    }

    /**
     * The recipe printout: title, picture, description and servings, then each section that is
     * asked for. Ingredient amounts are formatted in the chosen measuring system; the method keeps
     * its line breaks.
     */
    public String buildHtml(Context context, String name, String imageName, String info, int servingCount,
                            ArrayList ingredients, ArrayList tags, String method, List nutrients,
                            boolean withIngredients, boolean withMethod, boolean withNutrients,
                            boolean mksEnabled, ArrayList unitShortForms) {
        StringBuilder html = new StringBuilder();
        open(html, "white", "black");
        html.append("<h1>").append(encode(name)).append("</h1>");

        // The picture is added only when a name is given and the file exists under the images
        // folder, so a missing file leaves no broken image. The path is encoded because it sits
        // inside a quoted attribute.
        if (!TextUtils.isEmpty(imageName)) {
            File image = new File(GlobalApplication.getImagesPath(context) + imageName);
            if (image.exists()) {
                html.append("<img src=\"file://").append(TextUtils.htmlEncode(image.getAbsolutePath()))
                        .append("\" style=\"max-width:100%\"/>");
            }
        }
        if (!TextUtils.isEmpty(info)) {
            html.append("<p>").append(encode(info)).append("</p>");
        }
        html.append("<p><b>").append(encode(context.getString(R.string.print_servings, servingCount))).append("</b></p>");

        // A tag group with no values is skipped, and an empty title is left out. For example, a
        // group titled Diet with values Vegan and Gluten free prints as "Diet: Vegan, Gluten free"
        // on its own line.
        if (tags != null && !tags.isEmpty()) {
            html.append("<p>");
            for (Object item : tags) {
                TagsKeyVal tag = (TagsKeyVal) item;
                if (tag.getValues() != null && !tag.getValues().isEmpty()) {
                    if (!TextUtils.isEmpty(tag.getTitle())) {
                        html.append("<b>").append(encode(tag.getTitle())).append(":</b> ");
                    }
                    html.append(encode(TextUtils.join(", ", tag.getValues()))).append("<br/>");
                }
            }
            html.append("</p>");
        }

        if (withIngredients && ingredients != null && !ingredients.isEmpty()) {
            PriceFormatter formatter = new PriceFormatter();
            // The device's first preferred locale is passed to formatQuantity along with the
            // measuring system and the unit short forms.
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            html.append("<h2>").append(encode(context.getString(R.string.ingredients_tab_name))).append("</h2><ul>");
            for (Object item : ingredients) {
                Ingredient ingredient = (Ingredient) item;
                html.append("<li>").append(encode(ingredient.getName()));
                String amount = formatter.formatQuantity(mksEnabled, ingredient.getQuantity(), ingredient.getUnit(), unitShortForms, locale);
                // An ingredient whose formatted amount is blank gets its name alone, with no
                // trailing dash.
                if (!formatter.isBlank(amount)) {
                    html.append(" - ").append(encode(amount));
                }
                html.append("</li>");
            }
            html.append("</ul>");
        }

        if (withMethod && !TextUtils.isEmpty(method)) {
            // Encoding must come before the newline replacement, because htmlEncode leaves
            // newlines as they are. Done the other way round, the inserted <br/> would be escaped
            // into visible text. For example, Mix, a line break, then Bake becomes Mix<br/>Bake.
            html.append("<h2>").append(encode(context.getString(R.string.method_tab_name))).append("</h2><p>")
                    .append(encode(method).replace("\n", "<br/>")).append("</p>");
        }

        if (withNutrients && nutrients != null && !nutrients.isEmpty()) {
            // Each nutrient is one two-column row: the label, then the value and unit separated by
            // a space. The td padding set in open keeps the columns apart.
            html.append("<h2>").append(encode(context.getString(R.string.nutrients_title_msg))).append("</h2><table>");
            for (Object item : nutrients) {
                Metric nutrient = (Metric) item;
                html.append("<tr><td>").append(encode(nutrient.getLabel())).append("</td><td>")
                        .append(encode(nutrient.getValue())).append(" ").append(encode(nutrient.getUnit()))
                        .append("</td></tr>");
            }
            html.append("</table>");
        }
        return close(html);
    }

    /**
     * Null-safe wrapper used for every field that may be missing.
     */
    private static String encode(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /**
     * Writes the head with UTF-8, a device-width viewport and the style rule built from the two
     * colours, then opens the body; every page must start here.
     */
    private static void open(StringBuilder html, String backgroundColor, String textColor) {
        html.append("<html><head><meta charset=\"UTF-8\"/><meta name=\"viewport\" content=\"width=device-width\"/>")
                .append("<style>body{background-color:").append(backgroundColor).append(";color:").append(textColor)
                .append(";font-family:sans-serif;padding:8px;}td{padding:2px 12px 2px 0;}</style></head><body>");
    }

    /**
     * Must be the last step of a build, since it closes the document and returns the text.
     */
    private static String close(StringBuilder html) {
        return html.append("</body></html>").toString();
    }
}
