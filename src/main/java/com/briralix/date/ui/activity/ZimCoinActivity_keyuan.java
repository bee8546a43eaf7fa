/*
 * Shows the user's coin balance and six coin packages, and starts a purchase. onCreate binds the
 * views, then initViews shows the cached balance and fetches the price list, filling the six rows
 * on the UI thread. onResume fetches user info each time, refreshing the balance and its cache.
 * Tapping a package builds an Intent for ZimEnsurePayActivity_keyuan from the loaded prices, or
 * from fixed fallbacks while none have arrived. It then requests a charge warning and registers a
 * confirm callback on payDialog that starts that Intent.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.model.entity.PriceBean;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.PayDialog;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.HttpRequests;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.PayActions;
import com.briralix.date.utils.SpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 余额
 */

public  class ZimCoinActivity_keyuan  extends AppCompatActivity {
    /**
     * Rows five and six are bound by ButterKnife; rows one to four are looked up by hand in
     * initViews.
     */
    @BindView(R.id.coin_num)
    TextView coinNum;
    @BindView(R.id.text_gold_five)
    TextView text_gold_five;
    @BindView(R.id.text_gold_six)
    TextView text_gold_six;
    @BindView(R.id.text_price_five)
    TextView text_price_five;
    @BindView(R.id.text_price_six)
    TextView text_price_six;

    /**
     * Written on the HTTP callback thread and read in the UI runnable; a failed later response
     * leaves the last good value in place.
     */
    private ZimUserBean userBean = null;
    /**
     * Set only by the back button, so onClick skips the charge-warning request for a screen that
     * is already finishing.
     */
    private boolean exitRequested = false;

    /**
     * Stays null until the price response arrives. Entries 0 to 5 feed rows one to six and the six
     * package buttons, so the list needs at least six entries or get() throws.
     */
    private List<PriceBean.Coin> coinPrices;

    TextView  textGoldOne,textGoldTwo,textGoldThree,textGoldFour;
    TextView textPriceOne,textPriceTwo,textPriceThree,textPriceFour;

    /**
     * Static, so it is shared by every instance; it is cleared in onCreate and onDestroy and set
     * by any package click.
     */
    public static boolean purchaseStarted;
    /**
     * Created in onCreate, before any click can reach onClick, which sets its confirm callback.
     */
    PayDialog payDialog;

    /**
     * Posts packName as a form field and as a query string, then enqueues the call. onFailure does
     * nothing, so the rows keep their layout text.
     */
    private void loadCoinPrices(){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("packName","jike");
        HttpRequests.FormRequestSender.submitForm(builder, "/api/coin/control/get",
                                "?packName=jike").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp delivers this on a background thread, and the body can be read only once.
                String result = response.body().string();
                Log.e("数据打印","res:"+result);

                if (result != null && result.length() > 0) {
                    if (JsonUtils.isValidJson(result)){
                        JSONObject jsonData = JSON.parseObject(result);
                        //  如果有一个data
                        String dataInfo = jsonData.getString("data");
                        if (dataInfo!=null){
                            coinPrices = JSON.parseObject(dataInfo,PriceBean.class).getCoins();
                           // View updates must run on the UI thread. The bonus percentages are
                           // fixed text, not server data, and row one gets none. For example,
                           // entry 1 with coin 9000 and money 99 shows "9000金币" and "¥99(赠4%)".
                           runOnUiThread(()->{
                               textGoldOne.setText(coinPrices.get(0).getCoin()+"金币");
                               textPriceOne.setText("¥"+coinPrices.get(0).getMoney());
                               textGoldTwo.setText(coinPrices.get(1).getCoin()+"金币");
                               textPriceTwo.setText("¥"+coinPrices.get(1).getMoney()+"(赠4%)");
                               textGoldThree.setText(coinPrices.get(2).getCoin()+"金币");
                               textPriceThree.setText("¥"+coinPrices.get(2).getMoney()+"(赠16%)");
                               textGoldFour.setText(coinPrices.get(3).getCoin()+"金币");
                               textPriceFour.setText("¥"+coinPrices.get(3).getMoney()+"(赠25%)");
                               text_gold_five.setText(coinPrices.get(4).getCoin()+"金币");
                               text_price_five.setText("¥"+coinPrices.get(4).getMoney()+"(赠29%)");
                               text_gold_six.setText(coinPrices.get(5).getCoin()+"金币");
                               text_price_six.setText("¥"+coinPrices.get(5).getMoney()+"(赠33%)");
                           });
                        }
                    }
                }
            }
        });
    }

    /**
     * The cached balance, defaulting to 0, shows at once. The four rows are found before
     * loadCoinPrices because its callback writes to them.
     */
    private void initViews(){
        int coin = SpUtils.getInt(getApplicationContext(),"coin",0);
        coinNum.setText(coin+"");
        textGoldOne = findViewById(R.id.text_gold_one);
        textGoldTwo = findViewById(R.id.text_gold_two);
        textGoldThree = findViewById(R.id.text_gold_three);
        textGoldFour = findViewById(R.id.text_gold_four);
        textPriceOne = findViewById(R.id.text_price_one);
        textPriceTwo = findViewById(R.id.text_price_two);
        textPriceThree = findViewById(R.id.text_price_three);
        textPriceFour = findViewById(R.id.text_price_four);
        loadCoinPrices();
    }

    /**
     * Does nothing without a stored userid. Otherwise it posts it and stores the parsed data in
     * userBean. The UI runnable then shows the coin count and writes it back to the "coin"
     * preference, which initViews reads on the next open.
     */
    public void loadUserInfo() {
        String userid = SpUtils.getString(getApplicationContext(), "userid", "");
        if (userid == null || userid.length() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        HttpClient.getInstance().post("https://api.example/chatserver//api/user/info", params, new HttpCallback() {
            @Override
            public void onError(String message) {
                Log.e("exception", message);
            }
            @Override
            public void onSuccess(String result) {
                Log.d("ZimCoinActivity", "result : " + result);
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isValidJson(result)) {
                        JSONObject jsonData = JSON.parseObject(result);
                        String data = jsonData.getString("data");
                        if (data != null) {
                            userBean = JSON.parseObject(data, ZimUserBean.class);
                        }
                    }
                }
                // Posted even when parsing failed; the null check inside then skips the update, or
                // shows the previous bean.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (userBean != null) {
                            coinNum.setText(userBean.getCoin()+"");
                            SpUtils.putInt(getApplicationContext(), "coin", userBean.getCoin());
                        }
                    }
                });
            }
        });
    }

    /**
     * The buttons map to prices entries and type extras: select_2500 is 0/"0", 9000 is 1/"1",
     * 30000 is 2/"2", 65000 is 3/"2", 200000 is 4/"3" and 460000 is 5/"3".
     */
    @OnClick({R.id.back,R.id.select_200000,R.id.select_9000,R.id.select_2500,R.id.select_460000,
             R.id.select_30000,R.id.select_65000})
    public void onClick(View view) {
        // Built before the switch for every click, including back, where it is never used.
        Intent intent = new Intent(this, ZimEnsurePayActivity_keyuan.class);
        switch (view.getId()) {
            case R.id.back:
                exitRequested = true;
                finish();
                break;
            case R.id.select_200000:
                purchaseStarted = true;
                // With prices not yet loaded, this puts amount 200000 and money "1799"; once
                // loaded, entry 4 supplies both.
                intent.putExtra("amount", coinPrices != null ? coinPrices.get(4).getCoin() : 200000);
                intent.putExtra("money", coinPrices != null ? String.valueOf(coinPrices.get(4).getMoney()) : "1799");
                intent.putExtra("type", "3");
                break;
            case R.id.select_9000:
                purchaseStarted = true;
                intent.putExtra("amount", coinPrices != null ? coinPrices.get(1).getCoin() : 9000);
                intent.putExtra("money", coinPrices != null ? String.valueOf(coinPrices.get(1).getMoney()) : "99");
                intent.putExtra("type", "1");
                break;
            case R.id.select_30000:
                purchaseStarted = true;
                intent.putExtra("amount", coinPrices != null ? coinPrices.get(2).getCoin() : 30000);
                intent.putExtra("money", coinPrices != null ? String.valueOf(coinPrices.get(2).getMoney()) : "299");
                intent.putExtra("type", "2");
                break;
            case R.id.select_65000:
                purchaseStarted = true;
                intent.putExtra("amount", coinPrices != null ? coinPrices.get(3).getCoin() : 65000);
                intent.putExtra("money", coinPrices != null ? String.valueOf(coinPrices.get(3).getMoney()) : "599");
                intent.putExtra("type", "2");
                break;
            case R.id.select_460000:
                purchaseStarted = true;
                intent.putExtra("amount", coinPrices != null ? coinPrices.get(5).getCoin() : 460000);
                intent.putExtra("money", coinPrices != null ? String.valueOf(coinPrices.get(5).getMoney()) : "3999");
                intent.putExtra("type", "3");
                break;
            case R.id.select_2500:
                purchaseStarted = true;
                intent.putExtra("amount", coinPrices != null ? coinPrices.get(0).getCoin() : 2500);
                intent.putExtra("money", coinPrices != null ? String.valueOf(coinPrices.get(0).getMoney()) : "29");
                intent.putExtra("type", "0");
                break;
            default:
                break;
        }
        // Back has already called finish(), so it returns before any network request or dialog
        // setup.
        if(exitRequested)
            return;

        // 请求充值提示，弹窗确认后打开支付页面
        Map<String, String> params = new HashMap<>();
        // With no stored userid the empty default is used, and the URL ends in an empty path
        // segment.
        String userid = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        params.put("userid", userid);
        HttpClient.getInstance().get("https://api.example/chatserver/charge/warning/" + userid, params, new ChargeWarningCallback(this,intent));
        // Registered on each package click with that click's Intent; the payment page opens only
        // when the dialog reports a confirm.
        payDialog.setPayConfirmCallback(new PayActions.PayConfirmCallback() {
            @Override
            public void onConfirm() {
                startActivity(intent);
            }
        });
    }

    /**
     * Clears the static flag, creates the dialog before any click, and sets the window flags
     * before the content. ButterKnife must bind before initViews, which writes to coinNum.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseStarted = false;
        payDialog = new PayDialog(this);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while
        // ChatUtils.secureWindow is on.
        if(ChatUtils.secureWindow)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_coin_keyuan);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        purchaseStarted = false;
    }

    /**
     * Runs on every return to the screen, such as coming back from the payment page, so the
     * balance is fetched fresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();

    }

}
