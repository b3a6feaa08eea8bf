package com.jalverix.quarolor.crm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.BusOpportunityEditAct;
import com.jalverix.quarolor.crm.activity.BusOpportunityInfoAct;
import com.jalverix.quarolor.crm.activity.BusOpportunityListAct;
import com.jalverix.quarolor.crm.activity.CrmContractFileEntryAct;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.activity.WorkEditSelectList;
import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.zenratec.SingleFileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opportunities: a new opportunity for a customer found by name, entered from the work page's opportunity list. */
@RunWith(StandInRunner.class)
public class OpportunityJobTest {

    @Test
    public void newOpportunityIsKept() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000003", "Wang@2024"), "13800000003", "Crm@2024");
        CrmLoginJobTest.tap(main.workPageFragment.getView().findViewById(R.id.ll_bo));
        BusOpportunityListAct list = CrmLoginJobTest.follow(BusOpportunityListAct.class);
        // the list opens on 跟进, which shows the opportunity 王强 follows
        OpportunityPageFragment following = (OpportunityPageFragment) list.pagerAdapter.getItem(1);
        CrmLoginJobTest.waitUntil(() -> list.viewPager.getCurrentItem() == 1 && following.opportunities.size() > 0, 10);
        TextView state = following.adapter.getView(0, null, following.listView).findViewById(R.id.tv_opportunity_state);
        assertEquals("青岛崂峰科技有限公司 跟进中", following.opportunities.get(0).getCust_name() + " " + state.getText());
        // its screen: the follow-up log, with 更新进度 below it at the bottom
        CrmLoginJobTest.tapRow(following.listView, 0);
        BusOpportunityInfoAct opp = CrmLoginJobTest.follow(BusOpportunityInfoAct.class);
        CrmLoginJobTest.waitUntil(() -> BusOpportunityInfoAct.getBusData(opp) != null, 10);
        CrmLoginJobTest.settle();
        TextView update = opp.findViewById(R.id.tv_botton);
        View log = opp.mFragments[0].getView();
        int[] at = new int[2];
        int[] logAt = new int[2];
        update.getLocationInWindow(at);
        log.getLocationInWindow(logAt);
        assertEquals("更新进度", update.getText().toString());
        assertTrue(update.isShown() && at[1] >= logAt[1] + log.getHeight());
        opp.finish();
        assertEquals("新增商机", list.rightTitleText.getText().toString()); // the add control says so
        CrmLoginJobTest.tap(list.rightTitleText);
        BusOpportunityEditAct form = CrmLoginJobTest.follow(BusOpportunityEditAct.class);

        CrmLoginJobTest.tap(form.findViewById(R.id.ll_cust_name));
        CrmSearchAct search = CrmLoginJobTest.follow(CrmSearchAct.class);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("崂峰科技");
        CrmLoginJobTest.tap(search.findViewById(R.id.tv_goTosearch));
        CrmLoginJobTest.waitUntil(() -> search.custList.size() > 0, 10);
        CrmLoginJobTest.tap(search.custAdapter.getView(0, null, search.resultList));
        CustomerJobTest.returnResult(form, search);

        CrmLoginJobTest.tap(form.findViewById(R.id.ll_product));
        WorkEditSelectList products = CrmLoginJobTest.follow(WorkEditSelectList.class);
        ListView rows = products.findViewById(R.id.lv_crm);
        CrmLoginJobTest.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1, 10);
        View bar = products.findViewById(R.id.titlebar_search);
        CrmLoginJobTest.waitUntil(() -> bar.isShown() && bar.getHeight() > 0, 10); // the search bar shows above the products
        CrmLoginJobTest.tap(bar); // and opens the search field
        ((EditText) products.findViewById(R.id.et_search_key)).setText("财务");
        CrmLoginJobTest.tapRow(rows, 0); // the one match, 财务软件
        CustomerJobTest.returnResult(form, products);
        String desc = "客户要扩展进销存 " + System.currentTimeMillis();
        ((EditText) form.findViewById(R.id.et_des)).setText(desc);
        CrmLoginJobTest.tap(form.findViewById(R.id.btn_save));
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("crmOpportunities", o -> desc.equals(Json.str(o, "bus_desc"))) != null, 10);
        assertEquals("青岛崂峰科技有限公司", Json.str(CrmLoginJobTest.row("crmCustomers", c -> Json.str(c, "id").equals(
                Json.str(CrmLoginJobTest.row("crmOpportunities", o -> desc.equals(Json.str(o, "bus_desc"))), "customerId"))), "cust_name"));
        assertEquals("财务软件", Json.str(CrmLoginJobTest.row("crmProducts", p -> Json.str(p, "id").equals(
                Json.str(CrmLoginJobTest.row("crmOpportunities", o -> desc.equals(Json.str(o, "bus_desc"))), "productId"))), "name"));
    }

    /** The contract's scan picked in the system chooser's Images (a media document): the entry screen takes that picture. */
    @Test
    public void contractScanPickedFromImagesIsTaken() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000003", "Wang@2024"), "13800000003", "Crm@2024");
        File scan = new File(main.getCacheDir(), "contract-scan.jpg");
        Files.write(scan.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        phoneImagesHold(42, scan);
        CrmLoginJobTest.tap(main.findViewById(R.id.tab_mine));
        CrmLoginJobTest.tap(main.mineFragment.contractLayout);
        CrmContractFileEntryAct entry = CrmLoginJobTest.follow(CrmContractFileEntryAct.class);
        CrmLoginJobTest.tap(entry.scannedText);
        SingleFileListActivity files = CrmLoginJobTest.follow(SingleFileListActivity.class);
        CrmLoginJobTest.tap(files.findViewById(R.id.tv_goto_sd));
        Intent chooser = AppDriver.nextStarted(5);
        shadowOf(files).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A42")));
        CustomerJobTest.returnResult(entry, files);
        assertEquals("contract-scan.jpg", entry.scannedContentText.getText().toString());
    }

    /** The phone's media store holds the picture under the id, and its documents provider (the chooser's Images) is installed. */
    private static void phoneImagesHold(long id, File picture) {
        ProviderInfo documents = new ProviderInfo();
        documents.authority = "com.android.providers.media.documents";
        documents.packageName = "com.android.providers.media";
        documents.name = "com.android.providers.media.MediaDocumentsProvider";
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addOrUpdateProvider(documents);
        packages.addIntentFilterForProvider(new ComponentName(documents.packageName, documents.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The phone's media provider: its files by id in SQLite, queried as asked. */
    public static class PhoneMedia extends ContentProvider {
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table files (_id integer primary key, _data text)");
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
