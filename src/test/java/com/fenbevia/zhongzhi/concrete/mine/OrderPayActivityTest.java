/*
 * Tests the payment screen and the screen shown after payment. For a prescription order, it
 * decodes both QR codes, checks that showing them leaves the order unpaid, then confirms offline
 * payment and follows the intent to PayFinishActivity and its two buttons. For an OTC order, it
 * checks that the finish screen hides the consult button. Order status is read through
 * OrderDetailReq. Started activities are taken one at a time from the shadow queue.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.OrderDetail;
import com.fenbevia.zhongzhi.concrete.base.request.OrderDetailReq;
import com.fenbevia.zhongzhi.concrete.base.set.OrderStatus;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    private static String qr(ImageView view) throws Exception {
        // The cast fails unless the view already holds a BitmapDrawable, so callers wait for the
        // bitmap first.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels in row-major order, using the width as the stride, into the array that
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing binarizes the luminance and decodes the QR code; decode throws if no code is
        // found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static OrderStatus status(String id) {
        final OrderDetail[] detail = new OrderDetail[1];
        // The detail is read right after run(), so the request must call back before run()
        // returns.
        new OrderDetailReq(id, null, null, (v, r, l) -> detail[0] = (OrderDetail) v).run();
        return detail[0].getOrderStatus();
    }

    private static String next(android.app.Activity activity) {
        // Each call removes one intent from the started-activity queue, so two calls return two
        // different activities.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The QR codes carry the server's WeChat and Alipay links and leave the order unpaid; the staff's
     * offline confirmation pays it and ends on PayFinishActivity, whose buttons open the chat and the order.
     */
    @Test
    public void qrCodesShowAndOfflineConfirmationEndsOnPayFinish() throws Exception {
        TestSupport.newUser();
        String[] ids = OrderDetailActivityTest.rxOrder();
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                OrderPayActivity.getOrderPayIntent(RuntimeEnvironment.getApplication(), ids[0])).setup().get();
        final ImageView wx = pay.findViewById(R.id.img_wx);
        // Waits only for the WeChat image; the Alipay image is read right after, on the assumption
        // that it is ready too.
        TestSupport.waitUntil(() -> wx.getDrawable() instanceof BitmapDrawable);
        assertTrue(qr(wx).startsWith("http://localhost:18080/pay/wx/"));
        assertTrue(qr((ImageView) pay.findViewById(R.id.img_ali)).startsWith("http://localhost:18080/pay/alipay/"));
        // Showing the QR codes does not change the order's status.
        assertEquals(OrderStatus.UN_PAID, status(ids[0]));

        pay.findViewById(R.id.pay_confirm).performClick();
        // Confirming closes the pay screen; once it is finishing, the order must already be DONE.
        TestSupport.waitUntil(pay::isFinishing);
        assertEquals(OrderStatus.DONE, status(ids[0]));
        Intent finishIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayFinishActivity.class.getName(), finishIntent.getComponent().getClassName());
        assertEquals(ids[0], finishIntent.getStringExtra("id"));

        final PayFinishActivity finish = Robolectric.buildActivity(PayFinishActivity.class, finishIntent).setup().get();
        final View consult = finish.findViewById(R.id.right_text_view_id);
        // The common_data tag is set once the finish screen has loaded the order. The test waits
        // on it, not on visibility, because the button can end up visible or gone.
        TestSupport.waitUntil(() -> consult.getTag(R.id.common_data) != null);
        assertEquals(View.VISIBLE, consult.getVisibility());
        consult.performClick();
        // The consult click starts the chat first and MainActivity second, as the two reads in
        // order show.
        Intent chat = shadowOf(finish).getNextStartedActivity();
        assertEquals(ids[1], chat.getData().getQueryParameter("targetId"));
        assertEquals(MainActivity.class.getName(), next(finish));

        finish.findViewById(R.id.left_text_view_id).performClick();
        // The two activities are compared as a set, so the order in which they start doesn't
        // matter.
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), OrderDetailActivity.class.getName())),
                new HashSet<>(Arrays.asList(next(finish), next(finish))));
        // The order button also finishes the screen.
        assertTrue(finish.isFinishing());
    }

    /** An OTC order has no doctor: its finish screen hides the consult button. */
    @Test
    public void otcOrderFinishOffersNoDoctor() throws Exception {
        TestSupport.newUser();
        // This order is left unpaid; the finish screen is opened directly from its id.
        String id = MyOrderActivityTest.otcOrder("d4", 1);
        final PayFinishActivity finish = Robolectric.buildActivity(PayFinishActivity.class,
                PayFinishActivity.getPayFinishIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        final View consult = finish.findViewById(R.id.right_text_view_id);
        TestSupport.waitUntil(() -> consult.getTag(R.id.common_data) != null);
        assertEquals(View.GONE, consult.getVisibility());
    }
}
