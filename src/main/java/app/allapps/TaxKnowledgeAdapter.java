/*
 * Shows tax-knowledge search results as a vertical list of cards, one per category.
 * updateKnowledge stores the keyword and the category list from a TaxKnowledge result.
 * loadNextCategoryData then walks that list in order, sending one ImActionController request per
 * known cid and moving pendingIndex forward before each request. displayItems gathers the finished
 * categories, and only when pendingIndex reaches the end are they copied into categories, which
 * drives getItemCount and binding, so the screen changes once per search. Each bound card gets a
 * list adapter and click listener chosen by its cid, and TaxCategory turns a JSON response into
 * articles or tab items.
 */
package app.allapps;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.TaxKnowledge;
import com.jalverix.quarolor.view.CustomListView;

import app.chat.api.ImActionController;
import app.home.callback.TaxListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxKnowledgeAdapter extends RecyclerView.Adapter {

    /**
     * Search keyword sent with every category request; replaced on each updateKnowledge call.
     */
    public String keyword;
    /**
     * Index into knowledgeList of the next category to request; it equals knowledgeList.size()
     * once every category has been requested.
     */
    public int pendingIndex;
    /**
     * Category descriptors from the latest result, in the order they are requested.
     */
    public List<TaxKnowledge.KnowledgeBean> knowledgeList;
    /**
     * Categories currently on screen; getItemCount and onBindViewHolder read only this list.
     */
    public List<TaxCategory> categories;
    /**
     * Categories gathered during the current load; they are copied into categories when the load
     * finishes.
     */
    public List<TaxCategory> displayItems = new ArrayList<>();
    public Context context;
    public TaxListView presenter;
    public LayoutInflater inflater;

    public TaxKnowledgeAdapter(Context context, TaxListView presenter) {
        this.keyword = "";
        this.pendingIndex = 0;
        this.knowledgeList = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    public static List getDisplayItems(TaxKnowledgeAdapter adapter) {
        return adapter.displayItems;
    }

    public static Context getContext(TaxKnowledgeAdapter adapter) {
        return adapter.context;
    }

    /**
     * Resumes the sequential load from pendingIndex; a call made after the last category has been
     * requested publishes displayItems.
     */
    public static void continueLoading(TaxKnowledgeAdapter adapter) {
        adapter.loadNextCategoryData();
    }

    public static TaxListView getPresenter(TaxKnowledgeAdapter adapter) {
        return adapter.presenter;
    }

    @Override
    public int getItemCount() {
        // Counts categories, not displayItems, so cards still being loaded don't appear.
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder viewHolder = (TabViewHolder) holder;
        TaxCategory category = this.categories.get(position);
        TaxKnowledge.KnowledgeBean bean = TaxCategory.getBean(category);
        // The cid must be non-null, because a switch on a null String throws NullPointerException.
        String cId = bean.getCid();
        // cardType stays -1 for any unknown cid, and the default branch below then leaves the
        // holder's views as they were.
        int cardType = -1;
        switch (cId) {
            case "taxClass":
                cardType = 0;
                break;
            case "policyExpress":
                cardType = 1;
                break;
            case "policyAnswers":
                cardType = 2;
                break;
            default:
        }

        switch (cardType) {
            // A "taxClass" card shows its clickable header
            // and hides the divider.
            case 0:
                viewHolder.header.setVisibility(View.VISIBLE);
                viewHolder.header.setOnClickListener(new TaxItemClickListener2(this, category));
                viewHolder.divider.setVisibility(View.GONE);
                // A new KnowledgeListAdapter over the category's articles is made on every bind,
                // with the item_tax_tab1 row layout.
                KnowledgeListAdapter adapter = new KnowledgeListAdapter(this, this.context,
                        TaxCategory.getArticles(category), R.layout.item_tax_tab1);
                viewHolder.listView.setAdapter(adapter);
                viewHolder.listView.setOnItemClickListener(new KnowledgeListItemClickListener(this, category));
                break;
            // Both policy cids share the item_tax_tab2 rows and open their items through
            // TaxItemClickListener.
            case 1:
            case 2:
                viewHolder.header.setVisibility(View.GONE);
                // The divider separates this card from the one above, so the card at position 0
                // shows none.
                viewHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                TaxTabItemAdapter adapter1 = new TaxTabItemAdapter(this, this.context,
                        TaxCategory.getItems(category), R.layout.item_tax_tab2);
                viewHolder.listView.setAdapter(adapter1);
                viewHolder.listView.setOnItemClickListener(new TaxItemClickListener(this, category));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the same item_tab_list layout, so viewType is ignored and the header,
        // divider and list are set up at bind time.
        View view = this.inflater.inflate(R.layout.item_tab_list, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * Starts a new load for keyword. The old cards stay on screen until the new load finishes,
     * except when result or its list is null, which empties the screen at once. A non-null but
     * empty list also empties it: pendingIndex 0 equals size 0, so loadNextCategoryData publishes
     * the empty displayItems right away.
     */
    public void updateKnowledge(String keyword, TaxKnowledge result) {
        this.keyword = keyword;
        // All load state is reset before the new list is read, so pendingIndex counts again from
        // the first category and displayItems starts empty.
        this.knowledgeList.clear();
        this.displayItems.clear();
        this.pendingIndex = 0;
        if (result == null || result.getList() == null) {
            this.categories.clear();
            this.notifyDataSetChanged();
            return;
        }
        this.knowledgeList.addAll(result.getList());
        this.loadNextCategoryData();
    }

    // Requests the categories one after another; the list is shown once all of them are loaded.
    public final void loadNextCategoryData() {
        // pendingIndex reaching the list size means every category has been requested, so
        // displayItems replace the shown categories in one notifyDataSetChanged.
        if (this.pendingIndex == this.knowledgeList.size()) {
            this.categories.clear();
            this.categories.addAll(this.displayItems);
            this.notifyDataSetChanged();
        }
        else {
            // For the list [taxClass, unknown, policyAnswers], one call requests taxClass and sets
            // pendingIndex to 1. The next call skips the unknown entry to 2, requests
            // policyAnswers and sets 3, and the call after that sees 3 == size and publishes the
            // gathered categories.
            TaxKnowledge.KnowledgeBean next = this.knowledgeList.get(this.pendingIndex);
            if (TextUtils.equals(next.getCid(), "taxClass")) {
                // pendingIndex moves forward before the request, so any later call to this method
                // goes on to the next category and doesn't request this one again.
                ++this.pendingIndex;
                // taxClass is fetched with queryServiceInfo; the two policy cids below use
                // querySeoArticleList with the cid passed as the article type.
                ImActionController.getInstance().queryServiceInfo(this.context, this.keyword, new KnowledgeFetchCallback(this, next));
            }
            else if (TextUtils.equals(next.getCid(), "policyExpress")) {
                ++this.pendingIndex;
                ImActionController.getInstance().querySeoArticleList(this.context, "policyExpress", this.keyword, new KnowledgeFetchRetryCallback(this, next));
            }
            else if (TextUtils.equals(next.getCid(), "policyAnswers")) {
                ++this.pendingIndex;
                ImActionController.getInstance().querySeoArticleList(this.context, "policyAnswers", this.keyword, new KnowledgeFetchBatchCallback(this, next));
            }
            else {
                // A category with an unknown cid is skipped so loading goes on with the next one.
                ++this.pendingIndex;
                this.loadNextCategoryData();
            }
        }
    }

    /**
     * One card's data: the descriptor bean plus either articles for taxClass or items for
     * policyExpress and policyAnswers, with the other list left null.
     */
    static class TaxCategory {
        /**
         * Set from data.url for taxClass only; it stays null for the other cids.
         */
        public String url;
        public List<KnowledgeItem> articles;
        public List<TaxTabItem> items;
        public TaxKnowledge.KnowledgeBean bean;

        public TaxCategory(TaxKnowledge.KnowledgeBean bean) {
            this.bean = bean;
        }

        public static TaxCategory from(TaxKnowledge.KnowledgeBean bean, JSONObject object) {
            return build(bean, object);
        }

        public static TaxKnowledge.KnowledgeBean getBean(TaxCategory category) {
            return category.bean;
        }

        public static String getUrl(TaxCategory category) {
            return category.url;
        }

        public static List getArticles(TaxCategory category) {
            return category.articles;
        }

        public static List getItems(TaxCategory category) {
            return category.items;
        }

        /**
         * Only the list matching the cid is created, so getArticles returns null for policy cards
         * and getItems returns null for taxClass. An unknown cid leaves both lists null and url
         * unset.
         */
        public static TaxCategory build(TaxKnowledge.KnowledgeBean bean, JSONObject object) {
            TaxCategory category = new TaxCategory(bean);
            switch (bean.getCid()) {
                case "taxClass":
                    category.articles = new ArrayList<>();
                    parseTaxClass(category, object);
                    break;
                case "policyExpress":
                case "policyAnswers":
                    category.items = new ArrayList<>();
                    parseArticles(category, object);
                    break;
                default:
                    break;
            }
            return category;
        }

        /**
         * Reads data.url and the data.clist array. A missing data object leaves url null and
         * articles empty; missing fields in an entry take org.json defaults: "" for strings, 0 for
         * ints and NaN for price.
         */
        public static void parseTaxClass(TaxCategory category, JSONObject object) {
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                category.url = data.optString("url");
                JSONArray array = data.optJSONArray("clist");
                // An empty or missing clist adds nothing, so the card shows no rows.
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject entry = array.optJSONObject(i);
                        KnowledgeItem item = new KnowledgeItem();
                        KnowledgeItem.setId(item, entry.optString("id"));
                        KnowledgeItem.setTitle(item, entry.optString("title"));
                        KnowledgeItem.setCtype(item, entry.optInt("ctype"));
                        KnowledgeItem.setScUrl(item, entry.optString("scurl"));
                        KnowledgeItem.setNum(item, entry.optInt("num"));
                        KnowledgeItem.setDetailUrl(item, entry.optString("detailUrl"));
                        KnowledgeItem.setLtype(item, entry.optInt("ltype"));
                        KnowledgeItem.setPrice(item, entry.optDouble("price"));
                        KnowledgeItem.setTime(item, entry.optString("time"));
                        category.articles.add(item);
                    }
                }
            }
        }

        /**
         * Reads the top-level data array, and each entry becomes one TaxTabItem; missing fields
         * become "" or 0.
         */
        public static void parseArticles(TaxCategory category, JSONObject object) {
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.optJSONObject(i);
                    TaxTabItem item = new TaxTabItem();
                    TaxTabItem.setTypeName(item, entry.optString("typeName"));
                    TaxTabItem.setCreateTime(item, entry.optString("createTime"));
                    TaxTabItem.setTitle(item, entry.optString("title"));
                    TaxTabItem.setId(item, entry.optInt("id"));
                    category.items.add(item);
                }
            }
        }

        /**
         * Row of a policy card. Its title, type name and creation time are shown, and its typeName
         * and id are passed on when it is tapped.
         */
        static class TaxTabItem {
            public String typeName;
            public String createTime;
            public String title;
            public int id;

            public TaxTabItem() {}

            public static String getTitle(TaxTabItem item) {
                return item.title;
            }

            public static String getTypeName(TaxTabItem item) {
                return item.typeName;
            }

            public static String getCreateTime(TaxTabItem item) {
                return item.createTime;
            }

            public static int getId(TaxTabItem item) {
                return item.id;
            }

            /**
             * Each setter, here and in KnowledgeItem, returns the value it stored.
             */
            public static String setTitle(TaxTabItem item, String title) {
                item.title = title;
                return title;
            }

            public static String setTypeName(TaxTabItem item, String typeName) {
                item.typeName = typeName;
                return typeName;
            }

            public static String setCreateTime(TaxTabItem item, String createTime) {
                item.createTime = createTime;
                return createTime;
            }

            public static int setId(TaxTabItem item, int id) {
                item.id = id;
                return id;
            }
        }

        /**
         * Row of the taxClass card, filled from one clist entry.
         */
        static class KnowledgeItem {
            public String id;
            public String title;
            public int ctype;
            public String scUrl;
            public int num;
            public String detailUrl;
            public int ltype;
            public double price;
            public String time;

            public KnowledgeItem() {}

            public static String getScUrl(KnowledgeItem item) {
                return item.scUrl;
            }

            public static String getDetailUrl(KnowledgeItem item) {
                return item.detailUrl;
            }

            public static String setId(KnowledgeItem item, String id) {
                item.id = id;
                return id;
            }

            public static String setTitle(KnowledgeItem item, String title) {
                item.title = title;
                return title;
            }

            public static String setTime(KnowledgeItem item, String time) {
                item.time = time;
                return time;
            }

            public static String setScUrl(KnowledgeItem item, String scUrl) {
                item.scUrl = scUrl;
                return scUrl;
            }

            public static String setDetailUrl(KnowledgeItem item, String detailUrl) {
                item.detailUrl = detailUrl;
                return detailUrl;
            }

            public static String getTitle(KnowledgeItem item) {
                return item.title;
            }

            public static String getTime(KnowledgeItem item) {
                return item.time;
            }

            public static int getNum(KnowledgeItem item) {
                return item.num;
            }

            public static int setCtype(KnowledgeItem item, int ctype) {
                item.ctype = ctype;
                return ctype;
            }

            public static int setLtype(KnowledgeItem item, int ltype) {
                item.ltype = ltype;
                return ltype;
            }

            public static int setNum(KnowledgeItem item, int num) {
                item.num = num;
                return num;
            }

            public static double setPrice(KnowledgeItem item, double price) {
                item.price = price;
                return price;
            }
        }
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter. It looks up its three views
     * once, when created, and reuses them on every bind.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout header;
        public View divider;
        public CustomListView listView;

        public TabViewHolder(View itemView) {
            super(itemView);
            // The header is cast to RelativeLayout and the list to CustomListView, so
            // item_tab_list must use those view types for these ids.
            this.header = (RelativeLayout) itemView.findViewById(R.id.class_header);
            this.divider = itemView.findViewById(R.id.line2);
            this.listView = (CustomListView) itemView.findViewById(R.id.list_view);
        }
    }
}
