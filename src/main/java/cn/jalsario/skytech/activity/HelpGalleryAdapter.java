/*
 * Feeds HelpActivity's gallery one ImageView per help drawable, sized to fill its cell.
 */
package cn.jalsario.skytech.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

final class HelpGalleryAdapter extends BaseAdapter {
	  private Context context;
	  /**
	   * The drawables are stored in reverse order, so a lower position holds a higher-numbered
	   * page.
	   */
	  private int[] imageIds = { R.drawable.help05, R.drawable.help04, R.drawable.help03, 
			  R.drawable.help02, R.drawable.help01};
	  final HelpActivity activity;

	  public HelpGalleryAdapter (HelpActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	  }

	  public final int getCount() {
		  return imageIds.length;
	  }

	  /**
	   * The position itself serves as the item, and every item id is 0.
	   */
	  public final Object getItem(int i) {
	    return i;
	  }

	  public final long getItemId(int i) {
	    return 0;
	  }

	  public final View getView(int position, View view, ViewGroup viewGroup) {
		  // The recycled view argument is ignored, so each call builds a new ImageView.
		  ImageView iv = new ImageView(context);
		  iv.setImageResource(imageIds[position]);
		  // The image fills the gallery cell; FIT_CENTER keeps its aspect ratio.
		  iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		  iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		  return iv;
	  }
}
