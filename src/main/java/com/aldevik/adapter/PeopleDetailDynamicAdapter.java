/*
 * Renders one row of a person's activity timeline per Dynamic entry. The bullet icon depends on
 * the row's position, and the time is split across two lines. getText turns the entry's numeric
 * type into an HTML sentence with two colours, which Html.fromHtml parses into styled text.
 * Nothing is shared between rows beyond the holder, so each bind must set every view it touches.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Dynamic;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class PeopleDetailDynamicAdapter extends BaseViewHolderAdapter<Dynamic> {

    public PeopleDetailDynamicAdapter(Context context, List<Dynamic> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_people_detail_dynamic;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    /**
     * Receives the holder produced by getViewHolder and casts it back below. Every view is set on
     * each call, so a reused row keeps nothing from its earlier entry.
     */
    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final Dynamic entity, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        // Only the row at position 0 gets the selected bullet. Both branches set the image, so a
        // row that was once first switches back when it is rebound lower in the list.
        if (position == 0) {
            holder.mIvPoint.setImageResource(R.drawable.ic_dynamic_ponit_selected);
        } else {
            holder.mIvPoint.setImageResource(R.drawable.ic_dynamic_ponit_normal);
        }
        // A time of the form "A-B-C" shows as "A" on the first line and "B-C" under it. Any parts
        // after the third are dropped.
        try {
            String[] date = entity.getTime().split("-");
            holder.mTvTime.setText(date[0] + "\n" + date[1] + "-" + date[2]);
        } catch (Exception e) {
            // A null time, or one with fewer than three dash-separated parts, throws above. The
            // catch clears the label instead of failing the whole row.
            holder.mTvTime.setText(null);
        }
        holder.mTvContent.setText(getText(entity));

    }

    /**
     * Builds the sentence as HTML font spans, alternating one hex colour for the action words with
     * another for the names. The type code picks the template and the entity fields that fill it.
     */
    private Spanned getText(Dynamic entity) {
        String text = null;
        // Types 1 and 13 name only the service, and 2 to 4 name the service and then the company.
        // Types 5, 7 to 11 and 14 name only the company, and 12 names the source and then the
        // company. Any code without a case, 6 included, falls to the default.
        switch (entity.getType()) {
            case 1:
                text = "<font  color='#00ADEB'>在</font> <font color='#333333'>" + entity.getServiceName()
                        + "</font> <font color ='#00ADEB'>登记</font>";
                break;

            case 2:
                text = "<font  color='#00ADEB'>在</font> <font color='#333333'>" + entity.getServiceName()
                        + "</font> <font color ='#00ADEB'>报名到</font><font color = '#333333'> "
                        + entity.getCompany() + "</font>";
                break;
            case 3:
                text = "<font  color='#00ADEB'>在</font> <font color='#333333'>" + entity.getServiceName()
                        + "</font> <font color ='#00ADEB'>转报名到</font><font color = '#333333'> "
                        + entity.getCompany() + "</font>";
                break;
            // The join time is getInTime, or getTime when that is empty, so an in-time of X ends
            // the sentence with "(入职时间X)".
            case 4:
                text = "<font  color='#00ADEB'>从</font> <font color='#333333'>" + entity.getServiceName() + "</font>"
                        + " " + "<font color ='#00ADEB'>" + "入职到"
                        + "</font>" + "<font color = '#333333'>" + " " + entity.getCompany() + "(入职时间"
                        + ((EmptyUtil.isEmpty(entity.getInTime())) ? entity.getTime() : entity.getInTime()) + ")"
                        + "</font>";
                break;
            // Uses the same fallback as type 4, with getOutTime falling back to getTime for the
            // leave time.
            case 5:
                text = "<font  color='#00ADEB'>从</font> <font color='#333333'>" + entity.getCompany() + "</font>" + " "
                        + "<font color ='#00ADEB'>" + "离职"
                        + "</font>" + " <font color='#333333'>" + "(离职时间"
                        + ((EmptyUtil.isEmpty(entity.getOutTime())) ? entity.getTime() : entity.getOutTime()) + ")"
                        + "</font>";
                break;

            case 7:
                text = "<font  color='#00ADEB'>在</font> <font color='#333333'>" + entity.getCompany()
                        + "</font> <font color ='#00ADEB'>面试通过</font>";
                break;
            case 8:
                text = "<font  color='#00ADEB'>在</font> <font color='#333333'>" + entity.getCompany()
                        + "</font> <font color ='#00ADEB'>面试未通过</font>";
                break;
            case 9:
                text = "<font  color='#00ADEB'>未参加</font>  <font color='#333333'>" + entity.getCompany()
                        + "</font> <font color ='#00ADEB'>的面试</font>";
                break;
            case 10:
                text = "<font  color='#00ADEB'>在</font> <font color='#333333'>" + entity.getCompany()
                        + "</font> <font color ='#00ADEB'>入职失败</font>";
                // The reason span is appended only when the description is non-empty; otherwise
                // the sentence ends after the company clause.
                if (!EmptyUtil.isEmpty(entity.getDescription())) {
                    text += (" <font color='#333333'>原因:</font><font color ='#00ADEB'>"
                            + entity.getDescription() + "</font>");
                }
                break;
            case 11:
                text = "<font  color='#00ADEB'>不符合</font> <font color='#333333'>" + entity.getCompany()
                        + "</font> <font color ='#00ADEB'>招聘条件</font>";
                break;
            // Type 2 uses the same wording, but here the first name comes from getSource rather
            // than getServiceName.
            case 12:
                text = "<font  color='#00ADEB'>在</font> <font color='#333333'>" + entity.getSource()
                        + "</font> <font color ='#00ADEB'>报名到</font><font color = '#333333'> "
                        + entity.getCompany() + "</font>";
                break;
            // The promotion phrase sits inside the same dark span as the service name, so both
            // render in one colour.
            case 13:
                text = "<font  color='#00ADEB'>在</font> <font color='#333333'>" + entity.getServiceName()
                        + " 通过推广途径</font> <font color ='#00ADEB'>登记</font>";
                break;
            case 14:
                text = "<font  color='#00ADEB'>从</font> <font color='#333333'>" + entity.getCompany()
                        + "</font> <font color ='#00ADEB'>取消报名</font> <font color='#333333'>";
                // As in type 10, a non-empty description appends a reason span after the cancel
                // clause.
                if (!EmptyUtil.isEmpty(entity.getDescription())) {
                    text += (" <font color='#333333'>原因:</font><font color ='#00ADEB'>"
                            + entity.getDescription() + "</font>");
                }
                break;
            default:
                // The fallback is plain text with no tags, so fromHtml returns it unstyled.
                text = "无状态";
                break;
        }
        return Html.fromHtml(text);
    }

    /**
     * Holds the view references for one row, each tagged with its id in the row layout;
     * getViewHolder creates one instance per call.
     */
    class ViewHolder {
        @Id(id = R.id.listitem_people_detail_dynamic_iv_point)
        ImageView mIvPoint;
        @Id(id = R.id.listitem_people_detail_dynamic_tv_time)
        TextView mTvTime;
        @Id(id = R.id.listitem_people_detail_dynamic_tv_content)
        TextView mTvContent;
    }
}
