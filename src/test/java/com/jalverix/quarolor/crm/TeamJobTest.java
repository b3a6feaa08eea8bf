package com.jalverix.quarolor.crm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.CrmMyEvaluateActivity;
import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;
import com.jalverix.quarolor.crm.activity.CrmRankingListAct;
import com.jalverix.quarolor.crm.activity.CrmSuggestActivity;
import com.jalverix.quarolor.crm.activity.CrmTeamActivity;
import com.jalverix.quarolor.crm.bean.TCrmMember;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmGjUserInfoFg;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The CRM "me" tab: my team and its ranking, and a suggestion sent to the service. */
@RunWith(StandInRunner.class)
public class TeamJobTest {

    @Test
    public void teamShowsMyDepartmentAndRanking() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CrmLoginJobTest.tap(main.findViewById(R.id.tab_mine));
        CrmLoginJobTest.tap(main.mineFragment.teamLayout);
        CrmTeamActivity team = CrmLoginJobTest.follow(CrmTeamActivity.class);
        CrmLoginJobTest.waitUntil(() -> team.members.size() > 0, 10);
        boolean colleague = false;
        for (TCrmMember m : team.members) {
            colleague |= "李娜".equals(m.getCREALNAME());
        }
        assertTrue(colleague);
        // a member's name and number share a row
        View member = team.memberAdapter.getView(0, null, team.memberList);
        assertTrue(member.findViewById(R.id.name).getParent() == member.findViewById(R.id.phone).getParent());
        CrmLoginJobTest.tap(team.getDefaultTitleBar().getRightTextView());
        CrmRankingListAct ranking = CrmLoginJobTest.follow(CrmRankingListAct.class);
        CrmLoginJobTest.waitUntil(() -> ranking.dataList.size() > 0, 10);
        // each place below the top three: its rank, name and count in one row
        AppDriver.settle(300);
        View place = ((ViewGroup) ranking.findViewById(R.id.rv_ranking_list)).getChildAt(0);
        assertTrue(place.findViewById(R.id.tv_ranking).getParent() == place.findViewById(R.id.tv_name).getParent()
                && place.findViewById(R.id.tv_num).getParent() == place.findViewById(R.id.tv_name).getParent());
        // my evaluation: each share as a percentage, with its bar
        CrmLoginJobTest.tap(main.mineFragment.evaluateLayout);
        CrmMyEvaluateActivity evaluation = CrmLoginJobTest.follow(CrmMyEvaluateActivity.class);
        CrmLoginJobTest.waitUntil(() -> evaluation.verySatisfiedScaleText.length() > 0, 10);
        assertEquals(evaluation.verySatisfiedProgress.getProgress() + "%", evaluation.verySatisfiedScaleText.getText().toString());
        // each rating's word stands in one row with its bar, its count and its share
        String[] words = {"非常满意", "满意", "不满意"};
        TextView[] counts = {evaluation.verySatisfiedNumText, evaluation.satisfiedNumText, evaluation.noSatisfiedNumText};
        View[] bars = {evaluation.verySatisfiedProgress, evaluation.satisfiedProgress, evaluation.noSatisfiedProgress};
        TextView[] shares = {evaluation.verySatisfiedScaleText, evaluation.satisfiedScaleText, evaluation.noSatisfiedScaleText};
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) counts[i].getParent();
            assertEquals(words[i], ((TextView) row.getChildAt(0)).getText().toString());
            assertTrue(bars[i].getParent() == row && shares[i].getParent() == row);
        }
    }

    @Test
    public void tappedMarkerShowsItsPerson() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000003", "Wang@2024"), "13800000003", "Crm@2024");
        CrmLoginJobTest.tap(main.findViewById(R.id.tab_mine));
        CrmLoginJobTest.tap(main.mineFragment.manageLayout);
        CrmOnLineUserMapAct map = CrmLoginJobTest.follow(CrmOnLineUserMapAct.class);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(36.07);
        fix.setLongitude(120.39);
        map.onLocationChanged(fix);
        CrmLoginJobTest.waitUntil(() -> map.Markerlist.size() > 0, 10);
        // markers stand for the members online only (王强 at least); 周明, when not signed in, stands before him in the list
        List<TEntitieInfo> online = new ArrayList<>();
        for (TEntitieInfo member : map.onlineData.getEntities()) {
            if (member.getOnline() == 1) online.add(member);
        }
        map.onMarkerClick(map.Markerlist.get(online.size() - 1));
        assertEquals(online.get(online.size() - 1).getReal_name(), ((CrmGjUserInfoFg) map.fragments[1]).entity.getReal_name());
    }

    @Test
    public void suggestionIsKept() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CrmLoginJobTest.tap(main.findViewById(R.id.tab_mine));
        CrmLoginJobTest.tap(main.mineFragment.suggestLayout);
        CrmSuggestActivity suggest = CrmLoginJobTest.follow(CrmSuggestActivity.class);
        String text = "希望工单列表能按距离排序 " + System.currentTimeMillis();
        ((EditText) suggest.findViewById(R.id.suggest_text)).setText(text);
        ((EditText) suggest.findViewById(R.id.phone_number)).setText("1380000");
        CrmLoginJobTest.tap(suggest.findViewById(R.id.tvRight));
        ((EditText) suggest.findViewById(R.id.phone_number)).setText("13800000004");
        CrmLoginJobTest.tap(suggest.findViewById(R.id.tvRight));
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("crmAdvice", a -> text.equals(Json.str(a, "content"))) != null, 10);
        assertTrue(CrmLoginJobTest.rows("crmAdvice", a -> "1380000".equals(Json.str(a, "phone"))).isEmpty());
    }
}
