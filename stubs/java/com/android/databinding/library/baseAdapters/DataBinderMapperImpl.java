// Stands in for the data-binding adapters 3.x mapper: the adapters library has no layouts.
package com.android.databinding.library.baseAdapters;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
}
