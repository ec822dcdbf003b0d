/*
 * Robolectric tests that open the ask-price form (by URI, resolved through the manifest) or the
 * older sale inquiry page (by explicit intent), wait on the main looper until the ApiStandIn
 * server's data is on screen, fill in the name and phone and commit. They then check the orders
 * that InquiryHandlers recorded and the intent for the next page, which they start in turn.
 * InquiryHandlers.orders() keeps growing from one test to the next, so each test notes its size
 * before committing and reads the new order at that index.
 */
package com.calbedor.main.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import apiserver.InquiryHandlers;

/**
 * The ask-price form (and the older sale inquiry page): started by its URI
 * through the manifest or its callers' intent, against the API stand-in; what it shows and the
 * orders the stand-in receives.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInquiryTest {

    /**
     * Runs before every test so that car.api holds the server's base URL before any activity sends
     * a request.
     */
    @Before
    public void standIn() throws Exception {
        ApiStandIn.start();
    }

    /**
     * The intent must name its component, as startUri's does; setup() takes the activity through
     * create, start and resume before returning it.
     */
    static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The form as the series page's ask-price button opens it: autohome://car/asklowprice. */
    static Activity startForm() throws Exception {
        // Spec 10101 comes back as the order's specid in the tests below.
        Activity form = startUri("autohome://car/asklowprice?seriesid=101&specid=10101");
        // Fails the test if this dealer name is not on screen within await's 30 s limit, so every
        // caller gets a form whose dealer list has loaded.
        assertTrue(ApiStandIn.await(() -> texts(form).contains("Capital Multi-Brand Motors")));
        return form;
    }

    private static Activity startUri(String uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity matches the URI against the manifest's intent filters; with no match
        // info is null and the next line throws.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        return start(intent);
    }

    /** The texts on screen (after a layout pass, so the lists have their rows). */
    static List<String> texts(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // Without a measure and layout pass the ListViews have built no rows, and the dealer names
        // would be missing from the texts.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 4000);
        return ViewTexts.visible(window);
    }

    private static void fill(Activity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.sale_inquiry_name)).setText(name);
        ((EditText) form.findViewById(R.id.sale_inquiry_phone)).setText(phone);
        // The click only starts the commit; validation toasts, dialogs and the request's answer
        // arrive later, so callers idle or await afterwards.
        form.findViewById(R.id.sale_inquiry_commit).performClick();
    }

    @Test
    public void fullFormSendsTheOrderToTheCheckedDealersAndShowsTheSuccessPage() throws Exception {
        Activity form = startForm();
        List<String> shown = texts(form);
        // Checks that the car, spec, city, dealers and price from the server's data all appear on
        // the form.
        for (String text : new String[]{"Aurora Sedan", "1.5L CVT Comfort", "北京", "Aurora North Beijing", "11.18", "Pudong EV Hub"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // Orders already recorded by earlier tests are counted here, so the new one is expected at
        // index sent.
        int sent = InquiryHandlers.orders().size();

        fill(form, "王先生", "13800001111");
        // Waits for both the recorded order and the success page's start, which comes after the
        // server answers.
        assertTrue(ApiStandIn.await(() -> InquiryHandlers.orders().size() == sent + 1
                && shadowOf(form).peekNextStartedActivityForResult() != null));
        Map<String, String> order = InquiryHandlers.orders().get(sent);
        assertEquals("5001,5002,5005", order.get("dealerids")); // the city's first three
        assertEquals("10101", order.get("specid"));
        assertEquals("王先生", order.get("username"));
        assertEquals("13800001111", order.get("phone"));
        assertEquals("110100", order.get("cityid"));

        Intent success = shadowOf(form).getNextStartedActivityForResult().intent;
        // pageTo tells CarInquiryActivity which page to show; the same activity class hosts the
        // success page.
        assertEquals(CarInquiryActivity.ARG_INQUIRY_SUCCESS, success.getIntExtra("pageTo", 0));
        assertTrue(success.getStringExtra("orderno").startsWith("AP"));
        // The success page loads its own data, here a recommended spec, once it has started.
        Activity page = start(success);
        assertTrue(ApiStandIn.await(() -> texts(page).contains("1.5T DCT Sport")));
        assertTrue(texts(page).contains("查看订单"));
    }

    @Test
    public void aPhoneNotOf11DigitsStartingWith1IsRefusedAndNothingSent() throws Exception {
        Activity form = startForm();
        int sent = InquiryHandlers.orders().size();
        // Ten digits are refused, and so are eleven digits that begin with 2; the idle lets the
        // toast post, and only the latest toast is checked.
        fill(form, "王先生", "2380000111");
        fill(form, "王先生", "23800001111");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // Neither attempt may reach the server.
        assertEquals(sent, InquiryHandlers.orders().size());
    }

    @Test
    public void uncheckingTheLastCheckedDealerIsRefused() throws Exception {
        Activity form = startForm();
        // The form opens with three dealers checked; the first two clicks uncheck two of them, so
        // the third click targets the only one left.
        clickDealer(form, "Aurora North Beijing");
        clickDealer(form, "Capital Multi-Brand Motors");
        clickDealer(form, "Aurora West Beijing");
        assertEquals("最少选择一家经销商", ShadowToast.getTextOfLatestToast());
        ListView list = findList(form.findViewById(R.id.container_layout));
        // getView builds a fresh row from the adapter's state; the West dealer is the third row
        // after the header views, and its button must still be checked.
        View west = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        assertTrue(((RadioButton) west.findViewById(R.id.sale_inquiry_public_item_cb)).isChecked());
    }

    @Test
    public void aDealerAskingForAPictureCodeBringsItsDialogFirstAndAWrongCodeIsRefused() throws Exception {
        Activity form = startForm();
        // Checking this dealer adds it to the three that start checked, and it is the one whose
        // order calls for a picture code.
        clickDealer(form, "Pudong EV Hub");
        int sent = InquiryHandlers.orders().size();
        fill(form, "王先生", "13800001111");
        AHCustomDialog dialog = (AHCustomDialog) ShadowDialog.getLatestDialog();
        // The image is set as the view's background once it has loaded; until then the dialog
        // holds the order back.
        assertTrue(ApiStandIn.await(() -> dialog.findViewById(R.id.va_bitmap).getBackground() != null));
        assertEquals(sent, InquiryHandlers.orders().size());

        ((EditText) dialog.findViewById(R.id.edit_va)).setText("1234");
        // Code 1234 is rejected: the dialog stays open, its title changes, and no order is
        // recorded.
        dialog.getRightBtn().performClick();
        TextView title = dialog.findViewById(R.id.title);
        assertTrue(ApiStandIn.await(() -> "请输入正确的图形验证码".equals(title.getText().toString())));
        assertEquals(sent, InquiryHandlers.orders().size());

        ((EditText) dialog.findViewById(R.id.edit_va)).setText("8866");
        dialog.getRightBtn().performClick();
        assertTrue(ApiStandIn.await(() -> InquiryHandlers.orders().size() == sent + 1));
        // The added dealer is appended after the three checked from the start, and codetype 1
        // marks a picture code.
        assertEquals("5001,5002,5005,5004", InquiryHandlers.orders().get(sent).get("dealerids"));
        assertEquals("1", InquiryHandlers.orders().get(sent).get("codetype"));
    }

    @Test
    public void aDealerAskingForAnSmsCodeBringsItsDialogAndOnlyTheRightCodeSendsTheOrder() throws Exception {
        Activity form = startForm();
        // This dealer's order calls for an SMS code instead, so the dialog's title asks for one.
        clickDealer(form, "Aurora Airport Road");
        int sent = InquiryHandlers.orders().size();
        fill(form, "王先生", "13800001111");
        AHCustomDialog dialog = (AHCustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(ApiStandIn.await(() -> "请输入短信验证码".equals(((TextView) dialog.findViewById(R.id.title)).getText().toString())));

        ((EditText) dialog.findViewById(R.id.edit_va_sms)).setText("1234");
        dialog.getRightBtn().performClick();
        // A wrong SMS code gives a toast and nothing is sent; committing again opens a new dialog,
        // whose SMS field is awaited before typing.
        assertTrue(ApiStandIn.await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(sent, InquiryHandlers.orders().size());

        fill(form, "王先生", "13800001111");
        AHCustomDialog again = (AHCustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(ApiStandIn.await(() -> again.findViewById(R.id.edit_va_sms).isShown()));
        ((EditText) again.findViewById(R.id.edit_va_sms)).setText("2468");
        again.getRightBtn().performClick();
        assertTrue(ApiStandIn.await(() -> InquiryHandlers.orders().size() == sent + 1));
        assertEquals("5001,5002,5005,5006", InquiryHandlers.orders().get(sent).get("dealerids"));
        // codetype 2 marks an SMS code; dealer 5006 is appended after the three checked from the
        // start.
        assertEquals("2", InquiryHandlers.orders().get(sent).get("codetype"));
    }

    @Test
    public void halfScreenFormTakesTheDealersChangedOnTheDealerPageAndShowsRecommendedSeries() throws Exception {
        // isfloat=1 opens the half-screen form, which shows a summary line with the checked
        // dealers' count instead of the full list.
        Activity form = startUri("autohome://car/asklowprice?seriesid=101&specid=10101&isfloat=1");
        assertTrue(ApiStandIn.await(() -> texts(form).contains("已选择3家经销商")));

        form.findViewById(R.id.layout_dealer_part).performClick();
        Intent dealerPage = shadowOf(form).getNextStartedActivity();
        assertEquals(CarInquiryActivity.ARG_INQUIRY_DEALER, dealerPage.getIntExtra("pageTo", 0));
        // The dealer page and the form stay open together; a click on the dealer page changes the
        // form's summary from 3 to 4, so the two share one selection.
        Activity dealers = start(dealerPage);
        assertTrue(ApiStandIn.await(() -> texts(dealers).contains("Pudong EV Hub")));
        clickDealer(dealers, "Pudong EV Hub");
        assertTrue(ApiStandIn.await(() -> texts(form).contains("已选择4家经销商")));

        int sent = InquiryHandlers.orders().size();
        clickDealer(dealers, "Pudong EV Hub");
        // Unchecks the dealer again; the count is awaited but not asserted, since the order below
        // shows the result.
        ApiStandIn.await(() -> texts(form).contains("已选择3家经销商"));
        fill(form, "王先生", "13800001111");
        assertTrue(ApiStandIn.await(() -> InquiryHandlers.orders().size() == sent + 1
                && shadowOf(form).peekNextStartedActivity() != null));
        // The order holds only the three dealers checked from the start, not the one added and
        // then removed.
        assertEquals("5001,5002,5005", InquiryHandlers.orders().get(sent).get("dealerids"));
        Intent success = shadowOf(form).getNextStartedActivity();
        // Unlike the full form, the half-screen form starts its success page without asking for a
        // result, and that page shows recommended series.
        assertEquals(CarInquiryActivity.ARG_INQUIRY_FLOAT_SUCCESS, success.getIntExtra("pageTo", 0));
        Activity page = start(success);
        assertTrue(ApiStandIn.await(() -> texts(page).contains("Borealis Hatch")));
    }

    @Test
    public void olderSaleInquiryPageSendsTheOrderThroughItsPresenter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleSubActivity.class)
                .putExtra("pageTo", SaleSubActivity.ARG_PAGETO_INQUIRY)
                .putExtra("inquiry_from", SaleInquiryHelper.FROM_SERIES_OVERVIEW_ALL).putExtra("inquiry_type", 1)
                .putExtra("eid", "3|1412001|48|33|200069|300000").putExtra("series_id", "101")
                .putExtra("spec_id", "10101").putExtra("dealer_id", "0"); // as the series page's bottom bar
        // Intent built by hand with the extras that its callers' intents carry; the page then
        // loads the same spec and dealers as the URI form.
        Activity form = start(intent);
        assertTrue(ApiStandIn.await(() -> texts(form).contains("Aurora North Beijing")));
        assertTrue(texts(form).contains("1.5L CVT Comfort"));
        int sent = InquiryHandlers.orders().size();

        fill(form, "李女士", "13900002222");
        // The older page's order goes out through its presenter, and the success page is started
        // for a result as with the full form.
        assertTrue(ApiStandIn.await(() -> InquiryHandlers.orders().size() == sent + 1
                && shadowOf(form).peekNextStartedActivityForResult() != null));
        Map<String, String> order = InquiryHandlers.orders().get(sent);
        assertEquals("5001,5002,5005", order.get("dealerids"));
        assertEquals("10101", order.get("specid"));
        assertEquals("13900002222", order.get("phone"));
        Intent success = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SaleSubActivity.ARG_PAGETO_INQUIRY_SUCCESS, success.getIntExtra("pageTo", 0));
        Activity page = start(success);
        assertTrue(ApiStandIn.await(() -> texts(page).contains("1.5T DCT Sport")));
    }

    /** Checks or unchecks the dealer of that name in the list. */
    private static void clickDealer(Activity activity, String name) {
        ListView list = findList(activity.findViewById(R.id.container_layout));
        // The scan covers every adapter position, headers included; rows that are not a
        // DealerEntity are skipped.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            Object row = list.getAdapter().getItem(position);
            if (row instanceof DealerEntity && name.equals(((DealerEntity) row).getName())) {
                // No row view is passed, and the position doubles as the id; the click goes
                // through the list's item-click listener as a user tap would.
                list.performItemClick(null, position, position);
                return;
            }
        }
        // A missing name fails the test at once instead of letting a later check fail without a
        // cause.
        throw new AssertionError("no dealer " + name);
    }

    /**
     * Depth-first search that returns the first ListView found in child order, or null; for a view
     * that is not a ViewGroup the loop does not run.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
