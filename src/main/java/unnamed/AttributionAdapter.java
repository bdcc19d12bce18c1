/*
 * List adapter that shows each attribution item's title in the default list row, colouring the
 * text by whether the item has a URL.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mapbox.maps.R;

import java.util.List;

public final class AttributionAdapter extends ArrayAdapter {
   public final List items;

   public AttributionAdapter(Context context, List items) {
      super(context, R.layout.mapbox_attribution_list_item, items);
      this.items = items;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      AttributionItem item = (AttributionItem) this.items.get(position);
      TextView textView = (TextView) view.findViewById(android.R.id.text1);
      int color;
      // An empty url gets a fixed color and any other gets the mapbox_blue resource; url must not
      // be null, since its length is read.
      if (item.url.length() == 0) {
         color = -7829368;
      } else {
         color = ContextCompat.getColor(textView.getContext(), R.color.mapbox_blue);
      }

      textView.setTextColor(color);
      textView.setText(item.title);
      return view;
   }
}
