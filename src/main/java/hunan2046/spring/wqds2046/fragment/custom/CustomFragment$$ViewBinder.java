/*
 * Binds the views of the custom fragment layout into the fragment's annotated fields and clears
 * them again. bind looks up each resource id in the given source, casts the view to the field's
 * declared type and stores it in the target. unbind sets the same thirteen fields back to null.
 * Both methods touch the same set of fields, so a field added to one also needs adding to the
 * other.
 */
package hunan2046.spring.wqds2046.fragment.custom;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import hunan2046.spring.wqds2046.R;

public class CustomFragment$$ViewBinder<T extends CustomFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local holds each found view only until it is cast, and the next lookup overwrites
        // it.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so a layout lacking any of these ids stops binding at that lookup instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
        // castView converts the found view to the target field's type, such as MapView here or
        // TextView and RadioButton below, and reports the same description if the cast does not
        // fit.
        target.mMapView = finder.castView(view, R.id.mapview, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.tv_saoyisao, "field 'mSaoyisao'");
        target.mSaoyisao = finder.castView(view, R.id.tv_saoyisao, "field 'mSaoyisao'");
        view = finder.findRequiredView(source, R.id.tv_suyisu, "field 'mSuyisu'");
        target.mSuyisu = finder.castView(view, R.id.tv_suyisu, "field 'mSuyisu'");
        view = finder.findRequiredView(source, R.id.tv_msg_cnt, "field 'mMsgCnt'");
        target.mMsgCnt = finder.castView(view, R.id.tv_msg_cnt, "field 'mMsgCnt'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'mUserPic'");
        target.mUserPic = finder.castView(view, R.id.iv_pic, "field 'mUserPic'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'mLogoPic'");
        target.mLogoPic = finder.castView(view, R.id.iv_logo, "field 'mLogoPic'");
        view = finder.findRequiredView(source, R.id.iv_user, "field 'mMyInfoPic'");
        target.mMyInfoPic = finder.castView(view, R.id.iv_user, "field 'mMyInfoPic'");
        view = finder.findRequiredView(source, R.id.iv_mylocation, "field 'myLocation'");
        target.myLocation = finder.castView(view, R.id.iv_mylocation, "field 'myLocation'");
        view = finder.findRequiredView(source, R.id.rb_message, "field 'message'");
        target.message = finder.castView(view, R.id.rb_message, "field 'message'");
        view = finder.findRequiredView(source, R.id.rb_complaint, "field 'complaint'");
        target.complaint = finder.castView(view, R.id.rb_complaint, "field 'complaint'");
        view = finder.findRequiredView(source, R.id.rb_example, "field 'example'");
        target.example = finder.castView(view, R.id.rb_example, "field 'example'");
        view = finder.findRequiredView(source, R.id.rb_info, "field 'info'");
        target.info = finder.castView(view, R.id.rb_info, "field 'info'");
        view = finder.findRequiredView(source, R.id.complaintViewpager, "field 'mComplaintView'");
        target.mComplaintView = finder.castView(view, R.id.complaintViewpager, "field 'mComplaintView'");
    }

    /**
     * Drops every reference set in bind; after it, each bound field reads null until bind runs
     * again.
     */
    @Override
    public void unbind(T target) {
        target.mMapView = null;
        target.mSaoyisao = null;
        target.mSuyisu = null;
        target.mMsgCnt = null;
        target.mUserPic = null;
        target.mLogoPic = null;
        target.mMyInfoPic = null;
        target.myLocation = null;
        target.message = null;
        target.complaint = null;
        target.example = null;
        target.info = null;
        target.mComplaintView = null;
    }
}
