/*
 * Shows the user accounts parsed from a JSON string passed in the launching intent, keeps exactly
 * one of them checked, and returns the checked account through the activity result. init parses
 * the "users" array with Gson and preselects the first entry. It then installs two listeners that
 * share the list and adapter fields: item taps move the check mark, and the submit button reads it
 * back.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.domain.User;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.SelectAccountAdapter;
import com.talrinex.phone.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAccountActivity extends BaseActivity {
    @BindView(R.id.lv_account)
    public ListView lvAccount;
    @BindView(R.id.bt_login_submit)
    public Button btLoginSubmit;

    private static final String DATA = "data";
    private List<User> list;
    private SelectAccountAdapter adapter;
    /**
     * Starts out holding the extra key and is replaced in init by the JSON string taken from the
     * intent.
     */
    private  String data = DATA;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_account;
    }

    @Override
    public void init() {
        setTitle("选择账号");
        btLoginSubmit.setText("完成");
        data = getIntent().getStringExtra(DATA);
        try {
            JSONObject obj = new JSONObject(data);
            JSONArray JSONArray = obj.optJSONArray("users");
            String REPORT_DATA = JSONArray.toString();
            Gson gson = new Gson();
            list = gson.fromJson(REPORT_DATA, new TypeToken<ArrayList<User>>() {
            }.getType());
            // The first account starts checked, so submitting without any tap returns it.
            list.get(0).setCheck(true);
            adapter = new SelectAccountAdapter(list, mContext);
            lvAccount.setAdapter(adapter);
        }catch (JSONException j){

        }

        lvAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every check except the tapped row; tapping position 2 of 4 rows leaves
                // only index 2 checked.
                for (int j = 0; j < list.size(); j++) {
                    User book = list.get(j);
                    if (position == j) {
                        book.setCheck(true);
                    } else {
                        book.setCheck(false);
                    }
                }
                // Redraws the rows so the check marks shown match the list.
                adapter.notifyDataSetChanged();
            }
        });
        btLoginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = "";
                // Keeps the last checked entry. Because the item listener leaves at most one
                // check, this is the selected account, or an empty string when none is checked.
                for (int i = 0; i < list.size(); i++) {
                    User bean = list.get(i);
                    if (bean.isCheck()) {
                        account = bean.getAccount();
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("account", account);
                // Result code 2 carries the account back to the caller under the "account" extra.
                setResult(2, intent);
                finish();
            }
        });

    }

    public static void start(Context context,String data) {
        Intent intent = new Intent();
        intent.setClass(context, SelectAccountActivity.class);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }



}
