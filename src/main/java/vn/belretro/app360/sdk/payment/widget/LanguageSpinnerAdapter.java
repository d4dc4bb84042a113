/*
 * Supplies a spinner with language entries, each shown as a name beside a flag image. The closed
 * spinner and its opened list inflate different layouts, and each method stores its own holder
 * type in the row's tag. Recycled rows then reuse their looked-up child views instead of searching
 * for them again.
 */
package vn.belretro.app360.sdk.payment.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.example.release_sdk_payment.R;

import java.util.List;

public class LanguageSpinnerAdapter extends ArrayAdapter<LanguageSpinnerAdapter.mworkLanguage> {
    private LayoutInflater inflater;
    private List<mworkLanguage> langs;

    public LanguageSpinnerAdapter(final Context context, final int textViewResourceId, final List<mworkLanguage> objects) {
        super(context, textViewResourceId, objects);
        langs = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null convertView means there is no row to recycle, so the row is inflated and its
            // two child views are looked up once and kept in the tag.
            convertView = inflater.inflate(R.layout.com_mwork_icon_spinner_item, null);
            holder = new ViewHolder();
            holder.name = (MworkTextView) convertView.findViewById(R.id.com_mwork_text_lang);
            holder.flag = (ImageView) convertView.findViewById(R.id.com_mwork_img_flag);
            convertView.setTag(holder);
        } else {
            // A row handed back here was built by this method, so its tag is a ViewHolder; rows
            // built by getDropDownView carry a DropDownViewHolder instead.
            holder = (ViewHolder) convertView.getTag();
        }
        mworkLanguage lang = getItem(position);
        holder.name.setText(lang.getName());
        // flagRes must be a valid drawable resource ID, since setImageResource loads it directly.
        holder.flag.setImageResource(lang.getFlagRes());
        return convertView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        DropDownViewHolder holder;
        if (convertView == null) {
            // Same recycling pattern as getView, but with the drop-down layout and a checked text
            // view in place of the plain one.
            convertView = inflater.inflate(R.layout.com_mwork_icon_spinner_dropdown_item, null);
            holder = new DropDownViewHolder();
            holder.name = (MworkCheckedTextView) convertView.findViewById(R.id.com_mwork_text_lang);
            holder.flag = (ImageView) convertView.findViewById(R.id.com_mwork_img_flag);
            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }
        mworkLanguage lang = getItem(position);
        holder.name.setText(lang.getName());
        holder.flag.setImageResource(lang.getFlagRes());
        return convertView;
    }


    private class ViewHolder {
        MworkTextView name;
        ImageView flag;
    }

    private class DropDownViewHolder {
        MworkCheckedTextView name;
        ImageView flag;
    }

    /**
     * One language entry: the text shown and the drawable resource ID of its flag.
     */
    public static class mworkLanguage {
        private String name;
        private int flagRes;

        public mworkLanguage(String name, int flagRes) {
            this.name = name;
            this.flagRes = flagRes;
        }

        public int getFlagRes() {
            return flagRes;
        }

        public String getName() {
            return name;
        }
    }

}
