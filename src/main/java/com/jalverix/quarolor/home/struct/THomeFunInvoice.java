/*
 * Describes the home page invoicing panel and the icons for its function tiles. from parses a JSON
 * string with Gson into this object and its nested holder classes, whose public field names must
 * match the JSON keys exactly; from() with no argument parses the embedded testJson. Separately, a
 * static map keyed by module name, filled once by the static initializer when the class loads,
 * lets getRes and getCountlyId turn a module string into a large or small icon resource and a
 * statistics id. The registered module names are the same strings used as "module" in the
 * authority list of testJson.
 */
package com.jalverix.quarolor.home.struct;

import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 首页开票功能数据
 */

public class THomeFunInvoice {
    public static final int PERMISSION_NONE = 0;
    public static final int PERMISSION_NORMAL = 1;
    // 过期
    public static final int PERMISSION_TIMEOUT = 2;

    /**
     * Filled by Gson from the "homePageLink" key; every field here stays at its default, null or
     * 0, when its key is missing.
     */
    public String homePageLink;
    /**
     * Gson reads JSON numbers such as 1 or 0 into these ints; a missing key gives 0.
     */
    public int hasCorpInvoice;
    public int personalAuthority;
    /**
     * Each list is null, not empty, when its key is absent, so callers must check before
     * iterating.
     */
    public List<ApplyLink> applyLink;
    public List<AuthorityItem> authorityList;
    public List<EquipmentInfo> equipmentInfo;
    /**
     * A single nested object read from the "invoiceStatistics" key.
     */
    public InvoiceStatistics invoiceStatistics;

    /**
     * Pairs a module id with its statistics id and two icon resources; the big icon is the one
     * whose resource name ends in "_main".
     */
    static class ItemBundle {
        public final String id;
        public final String countId;
        public final int bigIcon;
        public final int smallIcon;

        /**
         * countId may be empty, in which case getCountlyId falls back to the module id.
         */
        public ItemBundle(String id, String countId, int bigIcon, int smallIcon) {
            this.id = id;
            this.countId = countId;
            this.bigIcon = bigIcon;
            this.smallIcon = smallIcon;
        }

        @Override
        public boolean equals(Object obj) {
            // Two bundles are equal when their ids match, whatever their icons; TextUtils.equals
            // also treats two null ids as equal.
            if (obj instanceof ItemBundle) {
                ItemBundle bundle = (ItemBundle) obj;
                return TextUtils.equals(bundle.id, this.id);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes only the id, which keeps it consistent with equals, and maps a null id to 0.
            return id == null ? 0 : id.hashCode();
        }
    }

    /**
     * Public and mutable: any code may add or replace entries, and every lookup reads this one
     * shared map without locking.
     */
    public static Map<String, ItemBundle> itemBundles = new HashMap<>();

    public static void addBundle(ItemBundle bundle) {
        // Keyed by the bundle's id; registering the same id twice keeps only the later bundle.
        itemBundles.put(bundle.id, bundle);
    }


    static {
        // Runs once when the class is loaded, before any static method can be called, registering
        // thirteen modules, each with an empty countId.
        addBundle(new ItemBundle("manualMakeInvoice", "", R.mipmap.home_invoice_item_sgkp_main, R.mipmap.home_invoice_item_sgkp));
        addBundle(new ItemBundle("scanMakeInvoice", "", R.mipmap.home_invoice_item_smkp_main, R.mipmap.home_invoice_item_smkp));
        addBundle(new ItemBundle("auditInvoice", "", R.mipmap.home_invoice_item_shkp_main, R.mipmap.home_invoice_item_shkp));
        addBundle(new ItemBundle("invoiceExamine", "", R.mipmap.home_invoice_item_fpcy_main, R.mipmap.home_invoice_item_fpcy));
        addBundle(new ItemBundle("copyInvoice", "", R.mipmap.home_invoice_item_fzkp_main, R.mipmap.home_invoice_item_fzkp));
        addBundle(new ItemBundle("invoiceRecord", "", R.mipmap.home_invoice_item_kpjl_main, R.mipmap.home_invoice_item_kpjl));
        addBundle(new ItemBundle("productInfo", "", R.mipmap.home_invoice_item_spxx_main, R.mipmap.home_invoice_item_spxx));
        addBundle(new ItemBundle("customerInfomation", "", R.mipmap.home_invoice_item_khxx_main, R.mipmap.home_invoice_item_khxx));
        addBundle(new ItemBundle("invoiceInfo", "", R.mipmap.home_invoice_item_kpxx_main, R.mipmap.home_invoice_item_kpxx));
        addBundle(new ItemBundle("invoiceStock", "", R.mipmap.home_invoice_item_fpkc_main, R.mipmap.home_invoice_item_fpkc));
        addBundle(new ItemBundle("envMonitor", "", R.mipmap.home_invoice_item_hjjc_main, R.mipmap.home_invoice_item_hjjc));
        addBundle(new ItemBundle("invoiceStatistics", "", R.mipmap.home_invoice_item_kptj_main, R.mipmap.home_invoice_item_kptj));
        addBundle(new ItemBundle("signFailInvoice", "", R.mipmap.home_invoice_item_yqsb_main, R.mipmap.home_invoice_item_yqsb));
    }


    /**
     * Returns the icon resource for a module, or 0 when the module is null or not registered, so
     * callers must treat 0 as no icon. For example getRes("scanMakeInvoice", true) yields
     * R.mipmap.home_invoice_item_smkp_main, and with false it yields
     * R.mipmap.home_invoice_item_smkp.
     */
    public static int getRes(String module, boolean big) {
        if (module == null) {
            return 0;
        }
        ItemBundle bundle = itemBundles.get(module);
        int res = 0;
        if (bundle != null) {
            res = big ? bundle.bigIcon : bundle.smallIcon;
        }
        return res;
    }

    /**
     * Returns "" for a null or unregistered module; for a registered one it returns countId when
     * set, otherwise the module name. Since every bundle registered above has an empty countId,
     * getCountlyId("copyInvoice") returns "copyInvoice".
     */
    public static String getCountlyId(String module) {
        if (module == null) {
            return "";
        }
        ItemBundle bundle = itemBundles.get(module);
        // 未配置统计 id 时使用模块名本身
        String id = module;
        // The module-name fallback applies only to registered modules; an unknown name returns ""
        // here before it is used.
        if (bundle == null) {
            return "";
        }
        if (!TextUtils.isEmpty(bundle.countId)) {
            id = bundle.countId;
        }
        return id;
    }


    // 示例数据
    public static String testJson = " {\n" +
            "    \"personalAuthority\":1,\n" +
            "    \"hasCorpInvoice\":1,\n" +
            "    \"homePageLink\":\"https://portal.example/app/\",\n" +
            "    \"applyLink\":[\n" +
            "        {\n" +
            "            \"applyWay\":\"onlineApply\",\n" +
            "            \"link\":\"https://portal.example/app/invoiceApply\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"applyWay\":\"boxApply\",\n" +
            "            \"link\":\"https://portal.example/app/addCabinetSerialNum\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"authorityList\":[\n" +
            "        {\n" +
            "            \"module\":\"manualMakeInvoice\",\n" +
            "            \"link\":\"https://portal.example/app/manualMakeInvoice\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"手工开票\",\n" +
            "            \"secondaryTitle\":\"直接手动开具\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"scanMakeInvoice\",\n" +
            "            \"link\":\"https://portal.example/app/scanMakeInvoice\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"扫码开票\",\n" +
            "            \"secondaryTitle\":\"扫二维码开票\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"auditInvoice\",\n" +
            "            \"link\":\"https://portal.example/app/auditInvoice\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"审核开票 \",\n" +
            "            \"secondaryTitle\":\"审核后开具发票\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"invoiceExamine\",\n" +
            "            \"link\":\"https://portal.example/app/invoiceExamine\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"发票查验\",\n" +
            "            \"secondaryTitle\":\"发票真伪查询\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"copyInvoice\",\n" +
            "            \"link\":\"https://portal.example/app/copyInvoice\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"复制开票 \",\n" +
            "            \"secondaryTitle\":\"便捷开票\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"invoiceRecord\",\n" +
            "            \"link\":\"https://portal.example/app/invoiceRecord\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"开票记录 \",\n" +
            "            \"secondaryTitle\":\"查询历史记录\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"productInfo\",\n" +
            "            \"link\":\"https://portal.example/app/productInfo\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"商品信息\",\n" +
            "            \"secondaryTitle\":\"管理商品信息\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"customerInfomation\",\n" +
            "            \"link\":\"https://portal.example/app/customerInfomation\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"客户信息\",\n" +
            "            \"secondaryTitle\":\"管理客户信息\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"invoiceInfo\",\n" +
            "            \"link\":\"https://portal.example/app/invoiceInfo\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"开票信息\",\n" +
            "            \"secondaryTitle\":\"管理销方信息\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"invoiceStock\",\n" +
            "            \"link\":\"https://portal.example/app/invoiceStock\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"发票库存\",\n" +
            "            \"secondaryTitle\":\"查看发票库存\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"envMonitor\",\n" +
            "            \"link\":\"https://portal.example/app/envMonitor\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"环境监测 \",\n" +
            "            \"secondaryTitle\":\"查看抄报税清卡\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"invoiceStatistics\",\n" +
            "            \"link\":\"https://portal.example/app/invoiceStatistics\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"开票统计\",\n" +
            "            \"secondaryTitle\":\"查看开票统计\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"module\":\"signFailInvoice\",\n" +
            "            \"link\":\"https://portal.example/app/signFailInvoice\",\n" +
            "            \"serviceFlag\":0,\n" +
            "            \"firstTitle\":\"验签失败\",\n" +
            "            \"secondaryTitle\":\"验签失败提示\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"equipmentInfo\":[\n" +
            "        {\n" +
            "            \"extensionNum\":\"0\",\n" +
            "            \"machineCode\":\"23213523231\",\n" +
            "            \"terminalNum\": \"99999\" ,\n" +
            "            \"invoiceLine\":[\n" +
            "                {\n" +
            "                    \"name\":\"电子普通发票\",\n" +
            "                    \"code\":\"b\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)\",\n" +
            "                    \"code\":\"c\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"增值税专用发票\",\n" +
            "                    \"code\":\"e\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)\",\n" +
            "                    \"code\":\"f\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"增值税专用发票22\",\n" +
            "                    \"code\":\"j\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)2222\",\n" +
            "                    \"code\":\"p\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"增值税专用发票444\",\n" +
            "                    \"code\":\"r\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)4442222\",\n" +
            "                    \"code\":\"r\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)\",\n" +
            "                    \"code\":\"c\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"增值税专用发票\",\n" +
            "                    \"code\":\"e\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)\",\n" +
            "                    \"code\":\"f\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"增值税专用发票22\",\n" +
            "                    \"code\":\"j\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)2222\",\n" +
            "                    \"code\":\"p\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"增值税专用发票444\",\n" +
            "                    \"code\":\"r\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)4442222\",\n" +
            "                    \"code\":\"r\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"增值税专用发票\",\n" +
            "                    \"code\":\"s\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"invoiceStock\":123,\n" +
            "            \"onlineStatus\":\"1\",\n" +
            "            \"lockDate\":\"2020-08-01\",\n" +
            "            \"reportStatus\":\"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"extensionNum\":\"\",\n" +
            "            \"machineCode\":\"\",\n" +
            "            \"terminalNum\": \"99999\" ,\n" +
            "            \"invoiceLine\":[\n" +
            "                {\n" +
            "                    \"name\":\"电子普通发票\",\n" +
            "                    \"code\":\"p\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"普通发票(卷式)\",\n" +
            "                    \"code\":\"r\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\":\"增值税专用发票\",\n" +
            "                    \"code\":\"s\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"invoiceStock\":123,\n" +
            "            \"onlineStatus\":\"1\",\n" +
            "            \"lockDate\":\"2020-08-01\",\n" +
            "            \"reportStatus\":\"1\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"invoiceStatistics\":{\n" +
            "        \"blueCunt\":10,\n" +
            "        \"redCount\":1,\n" +
            "        \"blueInvalidCount\":2,\n" +
            "        \"redInvalidCount\":0\n" +
            "    }\n" +
            "}";

    public String getHomePageLink() {
        return homePageLink;
    }

    public int getHasCorpInvoice() {
        return hasCorpInvoice;
    }

    public int getPersonalAuthority() {
        return personalAuthority;
    }

    public List<ApplyLink> getApplyLink() {
        return applyLink;
    }

    /**
     * Returns the list Gson built, or null when the JSON had no "authorityList".
     */
    public List<AuthorityItem> getAuthorityList() {
        return authorityList;
    }

    public List<EquipmentInfo> getEquipmentInfo() {
        return equipmentInfo;
    }

    public InvoiceStatistics getInvoiceStatistics() {
        return invoiceStatistics;
    }

    /**
     * Creates a new Gson on each call and fills fields by reflection using their names, so
     * renaming a field breaks the mapping for its key. Malformed JSON makes Gson throw
     * JsonSyntaxException, while a JSON number can still fill a String field such as
     * EquipmentInfo.invoiceStock.
     */
    public static THomeFunInvoice from(String json) {
        return new Gson().fromJson(json, THomeFunInvoice.class);
    }

    /**
     * Parses the embedded testJson, building a fresh object on every call.
     */
    public static THomeFunInvoice from() {
        return from(testJson);
    }

    /**
     * One way to apply, read from the "applyLink" array as an applyWay name and its link.
     */
    public static class ApplyLink {
        public String applyWay;
        public String link;
    }

    /**
     * One function tile from "authorityList"; module holds the same kind of name that itemBundles
     * is keyed by, so it can be passed to getRes and getCountlyId.
     */
    public static class AuthorityItem {
        public String module;
        public String link;
        public int serviceFlag;
        public String firstTitle;
        public String secondaryTitle;
    }

    /**
     * One device from "equipmentInfo"; its get methods turn the raw status codes into display
     * values.
     */
    public static class EquipmentInfo {
        public String extensionNum;
        public String machineCode;
        public String terminalNum;
        public List<InvoiceLine> invoiceLine;
        /**
         * Declared as a String, so a numeric stock value in the JSON arrives as its decimal text,
         * for example 123 becomes "123".
         */
        public String invoiceStock;
        public String onlineStatus;
        public String lockDate;
        public String reportStatus;

        /**
         * Maps onlineStatus "1" to the green oval and "0" to the gray oval; any other value,
         * including null, returns 0, meaning no drawable.
         */
        public int getOnlineDrawableResId() {
            if ("1".equals(onlineStatus)) {
                return R.drawable.shape_oval_green;
            }
            if ("0".equals(onlineStatus)) {
                return R.drawable.shape_oval_gray;
            }
            return 0;
        }

        /**
         * Maps reportStatus "1", "0" and "2" to blue, orange and red text colours; unlike the
         * drawable method, an unknown or null status still returns a real colour,
         * R.color.textcolour32.
         */
        public int getReportColorResId() {
            if ("1".equals(reportStatus)) {
                return R.color.text_blue;
            }
            if ("0".equals(reportStatus)) {
                return R.color.orange_text;
            }
            if ("2".equals(reportStatus)) {
                return R.color.red_348;
            }
            return R.color.textcolour32;
        }

        public String getShowMachineCode() {
            // Shows "-" when the machine code is null or empty, as with the second device in
            // testJson.
            return TextUtils.isEmpty(machineCode) ? "-" : machineCode;
        }

        /**
         * Uses the same "1" and "0" codes as getOnlineDrawableResId, returning the online or
         * offline label and "" for anything else.
         */
        public String getShowOnlineStatus() {
            if ("1".equals(onlineStatus)) {
                return "在线";
            }
            if ("0".equals(onlineStatus)) {
                return "离线";
            }
            return "";
        }

        /**
         * Uses the same three codes as getReportColorResId, so each label lines up with its
         * colour; an unknown code gives "" here but the fallback colour there.
         */
        public String getShowReportStatus() {
            if ("1".equals(reportStatus)) {
                return "已抄报";
            }
            if ("0".equals(reportStatus)) {
                return "未抄报";
            }
            if ("2".equals(reportStatus)) {
                return "抄报失败";
            }
            return "";
        }
    }

    /**
     * One invoice type offered by a device, read from "invoiceLine"; the same code can appear more
     * than once in one list.
     */
    public static class InvoiceLine {
        public String name;
        public String code;
    }

    /**
     * Counts read from "invoiceStatistics"; each field name is the exact JSON key, and a missing
     * key leaves 0.
     */
    public static class InvoiceStatistics {

        public int blueCunt;
        public int redCount;
        public int blueInvalidCount;
        public int redInvalidCount;

    }
}
