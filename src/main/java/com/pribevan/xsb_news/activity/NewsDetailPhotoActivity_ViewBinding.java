/*
 * Adds the photo screen's required views (drag container, pager, bottom bar, page numbers, save
 * button) on top of the article binding's optional ones. The constructor runs the parent binding
 * first. unbind clears this class's fields and then hands over to the parent, which also rejects a
 * repeated call.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_news.R;

public class NewsDetailPhotoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  /**
   * This binding's own reference to the target, separate from the parent's, so each unbind checks
   * and clears its own share.
   */
  private NewsDetailPhotoActivity target;

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vdh_photo = Utils.findRequiredViewAsType(source, R.id.vdh_photo, "field 'vdh_photo'", ViewDragHelperView.class);
    target.mvp_photo = Utils.findRequiredViewAsType(source, R.id.mvp_photo, "field 'mvp_photo'", ViewPager.class);
    // ll_photoBottom is a plain View field, so no cast is needed.
    target.ll_photoBottom = Utils.findRequiredView(source, R.id.ll_photoBottom, "field 'll_photoBottom'");
    target.rtv_curPage = Utils.findRequiredViewAsType(source, R.id.rtv_curPage, "field 'rtv_curPage'", TextView.class);
    target.rtv_allPage = Utils.findRequiredViewAsType(source, R.id.rtv_allPage, "field 'rtv_allPage'", TextView.class);
    target.rtv_photoSave = Utils.findRequiredViewAsType(source, R.id.rtv_photoSave, "field 'rtv_photoSave'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vdh_photo = null;
    target.mvp_photo = null;
    target.ll_photoBottom = null;
    target.rtv_curPage = null;
    target.rtv_allPage = null;
    target.rtv_photoSave = null;

    // Runs last so the parent clears the shared fields and listeners after this class's fields.
    super.unbind();
  }
}
