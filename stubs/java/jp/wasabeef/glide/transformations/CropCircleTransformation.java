// Stands in for glide-transformations CropCircleTransformation (Glide 3): a circle crop.
package jp.wasabeef.glide.transformations;

import android.content.Context;

import com.lornevik.glide.transformation.BitmapCircleTransformation;

public class CropCircleTransformation extends BitmapCircleTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }
}
