/*
 * Feeds the saved-account dropdown of LoginActivity. Each row shows an account's avatar and user
 * id, plus a delete icon whose click hands the backing list and the row position back to the
 * activity. The constructor keeps the list reference it is given, so the activity's deleteAccount
 * removes entries from the very list this adapter renders. addAll and clear change that same list
 * and refresh the view, and both do nothing when the list is null.
 */
package com.caldario.epaper.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.MipmapRes;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.bean.LoginAccountInfo;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.List;

class LoginAccountAdapter extends BaseAdapter {
    List<LoginAccountInfo> mLoginAccountInfos;
    final LoginActivity activity;

    public LoginAccountAdapter(LoginActivity activity, List<LoginAccountInfo> mLoginAccountInfos) {
        super();
        this.activity = activity;
        this.mLoginAccountInfos = mLoginAccountInfos;
    }

    public int getCount() {
        return mLoginAccountInfos == null ? 0 : mLoginAccountInfos.size();
    }

    public Object getItem(int position) {
        // Null when there is no list or it is empty; getView casts and dereferences the result,
        // relying on ListView asking only for positions below getCount.
        return mLoginAccountInfos != null && !mLoginAccountInfos.isEmpty() ? mLoginAccountInfos.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(activity, LayoutIds.adapter_login_account, null);
        }
        ImageView avatar = (ImageView) ViewHolder.get(view, ResourceIds.login_avatar);
        TextView account = (TextView) ViewHolder.get(view, ResourceIds.login_account);
        ImageView delete = (ImageView) ViewHolder.get(view, ResourceIds.login_delete);
        LoginAccountInfo info = (LoginAccountInfo) getItem(position);
        String avatarUrl = info.getAvatar();
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "drawable://" + MipmapRes.about_icon;
        }
        ImageLoader.getInstance().displayImage(avatarUrl, avatar, ImageOptionsUtil.getDefaultOptions());
        account.setText(info.getUserId() + "");
        // The listener is set again on every call because a recycled row view would otherwise keep
        // the position of the row it showed before.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deleteAccount(mLoginAccountInfos, position);
            }
        });
        return view;
    }

    public void addAll(List<LoginAccountInfo> list) {
        if (mLoginAccountInfos != null) {
            mLoginAccountInfos.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mLoginAccountInfos != null) {
            mLoginAccountInfos.clear();
            notifyDataSetChanged();
        }
    }
}
