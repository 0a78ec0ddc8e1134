/*
 * Drives the picture grid of UploadRegPicActivity and the two viewer screens. Pictures are picked
 * with MultiUploadPicActivityTest's helper, and each started intent is followed into
 * ImageViewerActivity or SingleImageViewerActivity. Where the viewer returns a result, the test
 * hands it back to the grid by hand with receiveResult, then checks the paths kept by the fragment
 * tagged "below".
 */
package com.fenbevia.zhongzhi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.concrete.entrance.register.UploadRegPicActivity;
import com.fenbevia.zhongzhi.concrete.task.UploadReceiptsActivity;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    /** A tapped picture opens the viewer; the one deselected there is dropped, the rest come back. */
    @Test
    public void deselectedPictureIsDroppedOnReturn() {
        // Storage is granted up front so that picking from the album does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadRegPicActivity activity = Robolectric.buildActivity(UploadRegPicActivity.class).setup().get();
        // These paths are only strings handed back as the album's result; no files exist at them.
        MultiUploadPicActivityTest.pickFromAlbum(activity, R.id.common_below, "/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg");
        RecyclerView grid = activity.findViewById(R.id.common_below).findViewById(R.id.recycle_view);
        // Child 0 is the first picked picture. Tapping it starts the viewer for a result.
        grid.getChildAt(0).findViewById(R.id.common_image_view).performClick();

        Intent view = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, view).setup().get();
        ViewPager pager = viewer.findViewById(R.id.image_view_pager);
        // Two pictures were picked, so the pager has two pages and opens on the tapped one, index
        // 0.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // false skips the scroll animation so page 1 (2.jpg) is current at once. The header's
        // right icon then deselects that picture.
        pager.setCurrentItem(1, false);
        viewer.findViewById(R.id.common_header_right_icon).performClick();
        viewer.findViewById(R.id.common_back).performClick();

        // Passes the viewer's result code and intent back to the grid as if the viewer had
        // returned. idle lets the resulting updates run on the main looper.
        shadowOf(activity).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ImgAddFragment below = (ImgAddFragment) activity.getSupportFragmentManager().findFragmentByTag("below");
        // Only 1.jpg, the page left selected, survives the round trip.
        assertEquals(List.of("/sdcard/DCIM/1.jpg"), below.getDataList());
    }

    /** A long press offers to delete the picture; deleting it leaves the rest. */
    @Test
    public void longPressDeletesAPicture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadRegPicActivity activity = Robolectric.buildActivity(UploadRegPicActivity.class).setup().get();
        MultiUploadPicActivityTest.pickFromAlbum(activity, R.id.common_below, "/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg");
        RecyclerView grid = activity.findViewById(R.id.common_below).findViewById(R.id.recycle_view);
        grid.getChildAt(0).findViewById(R.id.common_image_view).performLongClick();
        // The long press opens a menu fragment as a child of the "below" fragment, and idle lets
        // that transaction commit.
        shadowOf(Looper.getMainLooper()).idle();

        ImgAddFragment below = (ImgAddFragment) activity.getSupportFragmentManager().findFragmentByTag("below");
        // The menu is taken as the first child fragment. Its delete entry is found by view id 0,
        // and the label check confirms it is the delete row.
        Fragment menu = below.getChildFragmentManager().getFragments().get(0);
        TextView delete = menu.getView().findViewById(0);
        assertEquals(activity.getString(R.string.common_delete), delete.getText().toString());
        delete.performClick();
        // Removing row 0 (1.jpg) leaves 2.jpg. No idle is needed, so the removal happens within
        // the click itself.
        assertEquals(List.of("/sdcard/DCIM/2.jpg"), below.getDataList());
    }

    /** The receipt screen's example opens the single viewer on its picture. */
    @Test
    public void receiptExampleShowsItsPicture() {
        Context app = RuntimeEnvironment.getApplication();
        UploadReceiptsActivity receipts = Robolectric.buildActivity(UploadReceiptsActivity.class,
                UploadReceiptsActivity.getUploadReceiptsIntent(app, "t-none", TaskType.DRUG_SALE, null)).setup().get();
        receipts.findViewById(R.id.receipt_example).performClick();

        SingleImageViewerActivity viewer = Robolectric.buildActivity(SingleImageViewerActivity.class,
                shadowOf(receipts).getNextStartedActivity()).setup().get();
        ImageView image = viewer.findViewById(R.id.common_image_view);
        // the bill (120x160), as the placeholder or once Glide has scaled it; the default placeholder is square
        Drawable shown = image.getDrawable();
        // A 120 by 160 bill gives 100 × 120 / 160 = 75, whereas a square placeholder would give
        // 100, so this ratio tells the bill apart from the default.
        assertEquals(75, Math.round(100f * shown.getIntrinsicWidth() / shown.getIntrinsicHeight()));
    }
}
