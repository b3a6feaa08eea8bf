package com.jalverix.quarolor.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.support.ui.QuestionVoteCheckListener;

/**
 * One common question and its answer, with "useful" / "not useful" buttons that can be pressed
 * once. Started with the extras "questionid", "question" and "answer".
 */
public class QuestionListInfoActivity extends BaseActivity {

    public String questionId;
    /** "1" useful, "-1" not useful. */
    public String selectedVote = "";
    public boolean voteEnabled = true;
    public RadioButton yesButton;
    public RadioButton noButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_list_info);
        setTitle("问题详情");
        questionId = getIntent().getStringExtra("questionid");
        ((TextView) findViewById(R.id.tv_question)).setText(getIntent().getStringExtra("question"));
        ((TextView) findViewById(R.id.tv_answer)).setText(getIntent().getStringExtra("answer"));
        yesButton = findViewById(R.id.rb_yes);
        noButton = findViewById(R.id.rb_no);
        RadioGroup group = findViewById(R.id.rg_vote);
        group.setOnCheckedChangeListener(new QuestionVoteCheckListener(this));
    }

    public static String getQuestionId(QuestionListInfoActivity a) { return a.questionId; }
    public static String getSelectedVote(QuestionListInfoActivity a) { return a.selectedVote; }
    public static void setSelectedVote(QuestionListInfoActivity a, String vote) { a.selectedVote = vote; }
    public static boolean isVoteEnabled(QuestionListInfoActivity a) { return a.voteEnabled; }
    public static void setVoteEnabled(QuestionListInfoActivity a, boolean enabled) { a.voteEnabled = enabled; }
    public static RadioButton getYesButton(QuestionListInfoActivity a) { return a.yesButton; }
    public static RadioButton getNoButton(QuestionListInfoActivity a) { return a.noButton; }
}
