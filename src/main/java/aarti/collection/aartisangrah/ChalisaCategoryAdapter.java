/*
 * Feeds a ListView with rows of string fields, each shown as its first field beside a picture
 * picked by row position from the image array passed to the constructor. Rows arrive through add,
 * which keeps a private list in step with the base adapter, and getView builds or reuses a row
 * view through a holder. Tapping a row opens PlayActivity with that row's position, the source tag
 * "chalisa" and the current row count.
 */
package aarti.collection.aartisangrah;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChalisaCategoryAdapter extends ArrayAdapter<String[]> {
    private List<String[]> scoreList = new ArrayList();
    Context context;
    private Integer [] imageId;
    public int positionImage;
    Typeface custom_font;
    public ChalisaCategoryAdapter(Context context, int textViewResourceId,Integer[] imageId) {
        super(context, textViewResourceId);
        this.context=context;
        this.imageId = imageId;
    }

    /**
     * Stores the row both in scoreList and in the base adapter; getCount and getItem read only
     * scoreList, so rows added another way would not be shown.
     */
    public void add(String[] object) {
        scoreList.add(object);
        super.add(object);
    }

    public int getCount() {
        return scoreList.size();
    }

    public String[] getItem(int index) {
        return scoreList.get(index);
    }

    public View getView(final int position, View row, ViewGroup parent) {
        positionImage=position;
        ItemViewHolder itemViewHolder;
        // A null row means there is nothing to recycle: inflate the layout, look up its views once
        // and keep them in the tag. The typeface is loaded here too, so custom_font is set before
        // any recycled row is bound.
        if (row == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/sourcesanspro-semiboldIt.otf");
            row = layoutInflater.inflate(R.layout.item_layout, parent, false);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.itemlayout = (LinearLayout) row.findViewById(R.id.mylayout);
            itemViewHolder.name = (TextView) row.findViewById(R.id.grpTextName);
            itemViewHolder.item_info = (ImageView) row.findViewById(R.id.item_info);
            row.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder)row.getTag();
        }
        String[] item = getItem(position);
        itemViewHolder.name.setText(item[0]);
        itemViewHolder.name.setTypeface(custom_font);
        // imageId needs at least as many entries as there are rows; with eight images a ninth row
        // throws ArrayIndexOutOfBoundsException.
        itemViewHolder.item_info.setImageResource(imageId[position]);
        itemViewHolder.itemlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(),PlayActivity.class);

                try {
                    intent.putExtra("position", position);
                    intent.putExtra("from", "chalisa");
                    intent.putExtra("listsize", scoreList.size());
                    // Lets startActivity work when the adapter's context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

            }

        });
        return row;
    }

    static class ItemViewHolder {
        LinearLayout itemlayout;
        TextView name;
        TextView score;
        ImageView item_info;

    }
}
