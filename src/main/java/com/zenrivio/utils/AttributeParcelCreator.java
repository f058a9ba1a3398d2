/*
 * Rebuilds LightAttributeSet.Attribute objects from a Parcel: the Parcelable.Creator methods
 * createFromParcel and newArray hand off to the typed createAttribute and newAttributeArray.
 */
package com.zenrivio.utils;

import android.os.Parcel;
import android.os.Parcelable;

// Parcelable的创建对象，此处封装了所需数据打包的解压。
final class AttributeParcelCreator implements Parcelable.Creator {
    /**
     *由parcel解压属性对象
     * @param parcel 封装属性对象的只读区域
     */
	public LightAttributeSet.Attribute createAttribute(Parcel parcel) {
		LightAttributeSet.Attribute attribute = new LightAttributeSet.Attribute();
		
		// Reads run in a fixed order: name, intValue, type, then stringValue only when type is 0.
		// The parcel must have been written in exactly that order, otherwise every later field is
		// read from the wrong bytes.
		attribute.name = parcel.readString();
		attribute.intValue = parcel.readInt();
		attribute.type = parcel.readInt();
		if (attribute.type == 0) {      //属性类型为String
			attribute.stringValue = parcel.readString();
		}
		
		return attribute;
	}

	public LightAttributeSet.Attribute[] newAttributeArray(int size) {
		return new LightAttributeSet.Attribute[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createAttribute(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newAttributeArray(size);
	}
}
