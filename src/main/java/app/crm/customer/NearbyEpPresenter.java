/*
 * Finds companies near a point and lists them. The constructor shows a progress dialog, binds
 * NearbyEpAdapter over the model's POI list, and prepares a paged POI search for the keyword 公司
 * with 30 results per page. The starting point then comes from a device location through
 * onLocationResult, or from a typed address through geocodeAddress and onGeocodeSearched. Both
 * paths set a 3000 m bound around latitude and longitude and call searchPage, and
 * NearbyPoiSearchListener receives the results. The static accessors expose the shared fields to
 * the helper listener and callback classes.
 */
package app.crm.customer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmNearbyEpMapAct;
import com.jalverix.quarolor.crm.bean.TNearbyEp;
import com.jalverix.quarolor.crm.model.NearbyEpModel;
import com.jalverix.quarolor.crm.model.impl.INearbyEpModel;

import app.crm.CrmController;
import crm.nearby.view.NearbyListView;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyEpPresenter implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * The same object as context, cast to NearbyListView in the constructor.
     */
    public NearbyListView view;
    public INearbyEpModel model;
    public Context context;
    public NearbyEpAdapter adapter;
    /**
     * Page most recently requested; searchPage updates it, and listeners read it through
     * getCurrentPage.
     */
    public int currentPage = 1;
    public PoiSearch.Query query;
    public PoiSearch poiSearch;
    public CustomMessageDialog dialog;
    public double latitude;  // 纬度
    public double longitude; // 经度
    public GeocodeSearch geocodeSearch;
    /**
     * Replaced through setPoiItems and read through getPoiItems.
     */
    public ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * resid and strings are indexed by an item's isExist of 0 or 1; btnStrings covers 0 to 2, and
     * isExist 2 hides the tag.
     */
    public int[] resid = new int[]{R.drawable.crm_red_round_4_bg, R.drawable.crm_blue_round_4_bg};
    public String[] strings = new String[]{"新户", "CRM"};
    public String[] btnStrings = new String[]{"新户录入", "查看详细", "新户验证"};

    public NearbyEpPresenter(Context context) {
        this.context = context;
        // The context is cast directly, so it must be an activity that implements NearbyListView,
        // or a ClassCastException is thrown.
        this.view = (NearbyListView) context;
        model = new NearbyEpModel();
        dialog = new CustomMessageDialog(context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "正在获取当前位置...");
        // The dialog stays up through locating and searching; this class dismisses it when
        // geocoding or locating fails.
        dialog.show();
        // onItemAction and openMap index model.getPoisData(), so the adapter must show that same
        // list for positions to match.
        adapter = new NearbyEpAdapter(this.context, model.getPoisData(), R.layout.item_nearby_ep);
        view.setMyAdapter(adapter);
        // The search must be ready before any location or geocode result arrives, since both paths
        // use poiSearch and query.
        initPoiSearch();
    }

    public static CustomMessageDialog getDialog(NearbyEpPresenter presenter) {
        return presenter.dialog;
    }

    public static ArrayList<PoiItem> getPoiItems(NearbyEpPresenter presenter) {
        return presenter.poiItems;
    }

    public static String[] getTagTexts(NearbyEpPresenter presenter) {
        return presenter.strings;
    }

    public static String[] getButtonTexts(NearbyEpPresenter presenter) {
        return presenter.btnStrings;
    }

    public static Context getContext(NearbyEpPresenter presenter) {
        return presenter.context;
    }

    public static int getCurrentPage(NearbyEpPresenter presenter) {
        return presenter.currentPage;
    }

    public static double getLatitude(NearbyEpPresenter presenter) {
        return presenter.latitude;
    }

    public static double getLongitude(NearbyEpPresenter presenter) {
        return presenter.longitude;
    }

    public static INearbyEpModel getModel(NearbyEpPresenter presenter) {
        return presenter.model;
    }

    public static NearbyEpAdapter getAdapter(NearbyEpPresenter presenter) {
        return presenter.adapter;
    }

    public static NearbyListView getView(NearbyEpPresenter presenter) {
        return presenter.view;
    }

    public static int[] getTagBackgrounds(NearbyEpPresenter presenter) {
        return presenter.resid;
    }

    /**
     * Replaces the stored list and returns the argument, so the call can be used inside an
     * expression.
     */
    public static ArrayList<PoiItem> setPoiItems(NearbyEpPresenter presenter, ArrayList<PoiItem> poiItems) {
        presenter.poiItems = poiItems;
        return poiItems;
    }

    /**
     * 地址或经纬度转化
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {// 地址编码
        // A null or empty geocode result only dismisses the dialog, and no search starts.
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) {
            dialog.dismiss();
            return;
        }
        // Only the first geocoded match is used as the search center.
        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
        LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
        latitude = latLonPoint.getLatitude();
        longitude = latLonPoint.getLongitude();
        // Bounds the search to a 3000 meter radius around the geocoded point.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000, true));
        // Searches from the page the view currently reports rather than going back to page 1.
        searchPage(view.getPage());
    }

    /**
     * Reverse geocoding is never requested in this class, so this callback does nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {// 逆地理编码结果回调

    }

    /**
     * 按页发起 POI 搜索
     */

    public void searchPage(int page ) {
        // The dialog switches to the searching text while it stays visible.
        dialog.setMessage(R.string.crm_nearby_ep_ing);
        // Recorded before the asynchronous search so the result listener can read which page was
        // asked for.
        this.currentPage = page;
        // The page is set on the query that poiSearch was built with, and only then is the search
        // started.
        query.setPageNum(page);//设置查询页码
        poiSearch.searchPOIAsyn();

    }

    /**
     * 初始化数据
     */
    public final void initPoiSearch() {
        // Searches by the keyword 公司 with empty category and city values.
        query = new PoiSearch.Query("公司", "", "");
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        poiSearch = new PoiSearch(context, query);
        // NearbyPoiSearchListener receives this presenter so it can reach the shared fields when
        // results arrive.
        poiSearch.setOnPoiSearchListener(new NearbyPoiSearchListener(this));
    }


    public  void geocodeAddress(String address){
        // An address that AppUtils.isEmpty rejects is ignored and nothing is searched; otherwise
        // each call builds a new GeocodeSearch with this presenter as its listener.
        if (!AppUtils.isEmpty(address)){
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(this);
            GeocodeQuery geocodeQuery = new GeocodeQuery(address,"");
            geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        }
    }

    /**
     * 设置 搜素 开始位置
     * @param amapLocation
     */
    public void onLocationResult(AMapLocation amapLocation, boolean flage) {
        // Error code 0 marks a successful fix, and its coordinates seed the same 3000 m search as
        // the geocode path.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {//定位成功
            latitude = amapLocation.getLatitude();//定位纬度
            longitude = amapLocation.getLongitude();//定位经度
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000, true));
            searchPage(view.getPage());
        } else {//定位失败
            dialog.dismiss();
            // A refused permission shows the empty view with the refusal text; any other failure
            // opens the location permission dialog.
            if (flage) {//被拒绝
                view.setNotDataView(false, false, R.string.crm_locate_refuse_permissions_text);
            } else {
                AppUtils.showPermissionDialog(R.string.crm_locate_title, R.string.crm_locate, context, true);
            }
        }
    }

    /**
     * 创建 map 地图详情 --> 附近企业
     *
     * @param isSearchPage
     */
    public void openMap(boolean isSearchPage) {
        // Passes the current POI data, and whether the map serves a search page, to the map
        // screen.
        context.startActivity(CrmNearbyEpMapAct.newIntentCreate(context, model.getPoisData(), isSearchPage));
    }

    /**
     * 点击 按钮事件
     */
    public void onItemAction(final int poistion) {


        // poistion indexes the model's list directly, so it must be a current adapter position.
        final TNearbyEp nearbyEp = model.getPoisData().get(poistion);

        String companyName = nearbyEp.getTitle();

        // Checks the company's service status by its name with an empty second value;
        // CustomerCheckCallback receives the item and its position.
        CrmController.getInstance().checkServiceStatus(context, dialog, companyName, "", new CustomerCheckCallback(this, nearbyEp, poistion));



    }




    /**
     * 适配器
     */
    public class NearbyEpAdapter extends BaseRecyclerAdapter<TNearbyEp> {

        /**
         * Reference to the enclosing presenter, handed to the row click listeners.
         */
        public final NearbyEpPresenter presenter = NearbyEpPresenter.this;

        /**
         * Holds the photo list of the most recently bound row and is overwritten on every bind.
         */
        public List<Photo> photos;

        public NearbyEpAdapter(Context context, List<TNearbyEp> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(BaseViewHolder holder, TNearbyEp tNearby, final int poistion) {

            holder.setText(R.id.tv_ep_name, tNearby.getTitle());

            int distance = tNearby.getDistance();
            String dis = "";

            // For example, 1530 becomes 1.53 before roundOneDecimal and gets km, while 850 is
            // shown as 850 m.
            if (distance >= 1000) {
                dis = String.format("%s%s", CommonUtils.roundOneDecimal((float) distance / 1000), "km ");
            } else {
                dis = String.format("%s%s", distance, "m ");
            }

            // A distance of -1 shows only the address, with no distance prefix.
            holder.setText(R.id.tv_ep_address, String.format("%s%s", distance == -1 ? "" : dis, tNearby.getAddress()));

            final ImageView imageView = (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv);
            photos = tNearby.getPhotos();
            // An item without photos keeps an empty url, which is still passed to the loader with
            // no_pic as the fallback image.
            String url = "";
            if (photos.size() > 0) {
                url = photos.get(0).getUrl();
            }
            imageView.setTag(url);
            // The tag was set to url just before, so the comparison matches and the image is
            // loaded on every bind.
            if (url.equals(imageView.getTag().toString())) {
                CommonUtils.loadImage(url, imageView, R.mipmap.no_pic, null);
            }

            //点击放大查看
            final String finalUrl = url;
            // The listener gets the url and the view so that a tap can enlarge the photo.
            imageView.setOnClickListener(new PhotoClickListener(this, finalUrl, imageView));

            final TextView textView = (TextView) holder.findView(R.id.tv_tag);
            // isExist 2 hides the tag; 0 and 1 pick the background and text, for example 1 gives
            // the blue background and CRM.
            textView.setVisibility(tNearby.getIsExist() == 2 ? View.GONE : View.VISIBLE);
            if (tNearby.getIsExist() != 2) {
                textView.setBackgroundResource(resid[tNearby.getIsExist()]);
                textView.setText(strings[tNearby.getIsExist()]);
            }

            TextView textButton = (TextView) holder.findView(R.id.tv_btn);
            // The button text always uses isExist as the index, so it must be 0, 1 or 2.
            textButton.setText(btnStrings[tNearby.getIsExist()]);

            // EnterpriseClickListener gets the item and its position for the button's action.
            textButton.setOnClickListener(new EnterpriseClickListener(this, tNearby, poistion));

        }

    }
}
