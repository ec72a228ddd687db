/*
 * Feeds a list of Part objects to an adapter view, showing each part's bitmap in an ImageView
 * inflated from li_part.
 */
package ua.com.obralin.puzzle.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import ua.com.obralin.puzzle.Data.Part;
import ua.com.obralin.puzzle.R;

/**
 * Binds each Part's bitmap into an li_part view.
 */
public class PuzzleAdapter extends ArrayAdapter<Part> {

    private Activity context;

    public PuzzleAdapter(Activity context, int resource, List<Part> objects) {
        super(context, resource, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only gets a new bitmap; the cast needs li_part's root view
        // to be an ImageView.
        ImageView rowView = (ImageView) convertView;
        if (rowView == null) {
            rowView = (ImageView) context.getLayoutInflater().inflate(R.layout.li_part, parent, false);
        }
        rowView.setImageBitmap(getItem(position).getBitmap());
        return rowView;
    }
}
