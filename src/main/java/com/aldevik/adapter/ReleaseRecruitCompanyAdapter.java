/*
 * Draws a grid of company photos for a recruit-posting step. Each entry is a photo reference,
 * except the literal "Add", which marks the tile for adding a new one. Photo tiles show the image
 * with a delete badge, and the add tile shows only the add icon. Both actions are handed back to
 * the CompanyStep given to the constructor.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldevik.R;
import com.aldevik.activity.release_recruit.CompanyStep;
import com.aldevik.manager.ImageManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class ReleaseRecruitCompanyAdapter extends BaseViewHolderAdapter<String> {

    private CompanyStep mCompanyStep;

    public ReleaseRecruitCompanyAdapter(Context context, CompanyStep step, List<String> datas) {
        super(context, datas);
        mCompanyStep = step;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.griditem_release_recruit_company;
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, final String entity, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        // All three views get a visibility on every bind because a reused tile may switch between
        // the photo and add roles. Calling equals on the "Add" literal sends a null entry to the
        // photo branch instead of throwing.
        if (!"Add".equals(entity)) {
            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mIvImage.setVisibility(View.VISIBLE);
            holder.mIvAdd.setVisibility(View.GONE);
            // The entry string is passed to ImageManager as the image source for this tile.
            ImageManager.getInstance(mContext).showReleaseRecruitCompanyImage(holder.mIvImage, entity);
        } else {
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvImage.setVisibility(View.GONE);
            holder.mIvAdd.setVisibility(View.VISIBLE);
        }
        // Set on every tile, but the add tile hides its delete badge, so only photo tiles can call
        // removePhoto with their own entry.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCompanyStep.removePhoto(entity);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the add tile reacts to a tile tap; tapping a photo does nothing here.
                if ("Add".equals(entity)) {
                    mCompanyStep.addPhoto();
                }
            }
        });
    }

    class ViewHolder {
        @Id(id = R.id.griditem_release_recruit_company_iv_image)
        ImageView mIvImage;
        @Id(id = R.id.griditem_release_recruit_company_iv_delete)
        ImageView mIvDelete;
        @Id(id = R.id.griditem_release_recruit_company_iv_add)
        ImageView mIvAdd;

    }
}
