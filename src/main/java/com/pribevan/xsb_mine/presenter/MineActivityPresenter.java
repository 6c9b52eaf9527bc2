/*
 * Handles "my activities": it asks for a page of collected activities as request code 0, and after
 * the user confirms in a dialog it un-collects one as request code 1. The code tells the view's
 * result handlers which reply has arrived.
 */
package com.pribevan.xsb_mine.presenter;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineActivityActivity;
import com.pribevan.xsb_mine.api.MineApi;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;

/**
 * "My activities": a page of the collected activities (code 0), and un-collecting one after the
 * user confirms (code 1).
 */
public class MineActivityPresenter extends IBasePresenter<MineActivityActivity> {

    /**
     * One API service per presenter, shared by both requests.
     */
    private final MineApi api = CreateTaskFactory.createService(MineApi.class);

    /** cursor: the sort_number of the last activity shown, null for the first page. */
    public void getMyActivityList(Long cursor) {
        // A null cursor asks for the first page; otherwise it is the sort_number of the last
        // activity shown.
        getHttpData(api.getFavouriteActivityList(new MinePageRequest(cursor)), 0);
    }

    public void deleteMyActivity(Context context, final String newsId) {
        XSBDialog.createDialog(context, context.getString(R.string.xsb_mine_activity_delete_confirm), null,
                context.getString(R.string.xsb_mine_cancel), context.getString(R.string.xsb_mine_delete))
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(XSBDialog dialog, boolean confirm) {
                        // The dialog closes on either button. Only confirm sends the request, with
                        // false to un-collect; cancel sends nothing.
                        dialog.dismiss();
                        if (confirm) getHttpData(api.collectFavourite(new MineFavouriteRequest(newsId, false)), 1);
                    }
                }).show();
    }
}
