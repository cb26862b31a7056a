/*
 * Builds and sends asynchronous HTTP requests for bank-card and payment-password operations. Each
 * method reads the saved token from SpHelper and fills a RequestParams with a URL, HTTP method,
 * parameters and a 60-second timeout. It then hands a RequestAsyncTask to the HttpManager
 * singleton, along with a callback for that operation and a dialog. The methods return nothing,
 * and results reach the caller only through those callbacks. The class keeps no fields, so calls
 * share only the SpHelper preferences.
 */
package com.aldevik.finance;

import android.app.Dialog;
import android.content.Context;

import com.aldevik.activity.PhoneVerificationActivity;
import com.aldevik.info.BankCardInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.ClickCallback;
import com.aldevik.tool.SpHelper;
import com.aldevik.view.LoadingDialog;
import com.tool.libirary.http.HttpManager;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Every request is tagged with this class except the verification-code request.
 */
public class BankCardApi {
    /**
     * The list and click are passed to BankListCallBack, which receives the response; the caller's
     * dialog is used instead of a new LoadingDialog.
     */
    public void get(Context context, ArrayList<BankCardInfo> list,
            Dialog dialog, ClickCallback click) {
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.GET_BANK_LIST);
        params.setRequestMode(RequestMode.GET);
        params.addParams("token",
                SpHelper.getInstance(context).getString("token"));
        // 60000 ms is 60 seconds, the same timeout every method here uses.
        params.setTimeout(60000);
        HttpManager.getInstance().asyncRequest(
                BankCardApi.class,
                new RequestAsyncTask(context, params, new BankListCallBack(list,
                        click), dialog));
    }

    public void delete(Context context, String id,ClickCallback click) {
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.DELETE_BANK_LIST);
        params.setRequestMode(RequestMode.GET);
        params.addParams("token",
                SpHelper.getInstance(context).getString("token"));
        // The card id is sent as is next to the token as a GET parameter.
        params.addParams("id", id);
        params.setTimeout(60000);
        HttpManager.getInstance().asyncRequest(
                BankCardApi.class,
                new RequestAsyncTask(context, params,
                        new DeleteBankCallBack(context,click), new LoadingDialog(context)));
    }

    public void add(Context context, BankCardInfo bc, String passwd,String code,ClickCallback click) {
        SpHelper sp = SpHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.ADD_BANK_LIST);
        params.setRequestMode(RequestMode.GET);
        params.addParams("token", sp.getString("token"));
        params.addParams("card_number", bc.getIdstr());
        // Only the holder name and bank name are URL-encoded; the card number, password and code
        // are added unchanged.
        params.addParams("name",URLEncoder.encode(bc.getName()));
        params.addParams("bank",URLEncoder.encode(bc.getBankName()));
        // The key joins the saved "name" string with a suffix, so a saved name "lee" reads the int
        // under "leepaypsd_isset" and sends it as isset.
        params.addParams("isset", sp.getInt(sp.getString("name")+"paypsd_isset"));
        params.addParams("passwd",passwd);
        params.addParams("code",code);
        params.setTimeout(60000);
        HttpManager.getInstance().asyncRequest(
                BankCardApi.class,
                new RequestAsyncTask(context, params,
                        new AddBankCallBack(context,click), new LoadingDialog(context)));
    }
    /**
     * The type argument is sent as yzm and seco as type; the response goes to GetYzmCallBack,
     * which receives no ClickCallback.
     */
    public void getPhoneYzmNet(Context context,String type,String device,int seco){
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.FORGET_PAYPSD_YZM);
        params.setRequestMode(RequestMode.GET);
        params.addParams("token", SpHelper.getInstance(context).getString("token"));
        params.addParams("device",device);
        params.addParams("yzm", type);
        params.addParams("type", seco);
        params.setTimeout(60000);
        // This request is tagged with PhoneVerificationActivity.class rather than
        // BankCardApi.class.
        HttpManager.getInstance().asyncRequest(PhoneVerificationActivity.class,
                new RequestAsyncTask(context, params,
                        new GetYzmCallBack(context), new LoadingDialog(context)));
    }

    public void setpayPsd(Context context, String code,String passwd, ClickCallback click) {
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.SET_PAYPSD);
        // Setting and changing the payment password use POST, unlike the GET requests above.
        params.setRequestMode(RequestMode.POST);
        params.addParams("token",
                SpHelper.getInstance(context).getString("token"));
        params.addParams("passwd", passwd);
        params.addParams("code", code);
        params.setTimeout(60000);
        HttpManager.getInstance().asyncRequest(
                BankCardApi.class,
                new RequestAsyncTask(context, params,
                        new SetPayPsdCallBack(context,click), new LoadingDialog(context)));
    }
    public void modifypayPsd(Context context, String code,String passwd,ClickCallback click) {
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.MODIFY_PAYPSD);
        params.setRequestMode(RequestMode.POST);
        params.addParams("token",
                SpHelper.getInstance(context).getString("token"));
        params.addParams("code", code);
        params.addParams("passwd", passwd);
        // The same passwd value fills both passwd and repasswd, so the confirmation field always
        // matches.
        params.addParams("repasswd", passwd);
        params.setTimeout(60000);
        HttpManager.getInstance().asyncRequest(
                BankCardApi.class,
                new RequestAsyncTask(context, params,
                        new ModifyPayPsdCallBack(context,click), new LoadingDialog(context)));
    }

}
