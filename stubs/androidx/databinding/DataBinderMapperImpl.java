// Stand-in for the mapper that the data binding compiler generates in the app module: it joins
// the app's own mapper, cc.seltavik.com.chefchili.DataBinderMapperImpl.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cc.seltavik.com.chefchili.DataBinderMapperImpl());
    }
}
