package com.tencent.b;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the WeChat share helper the code calls as com.tencent.b.a: it hands a web page
 * (url, title, description, thumbnail) to the real WeChat OpenSDK.
 */
public final class a {

    private a() {
    }

    /**
     * Shares the page; scene is the code's 0/1/2, WeChat's session, timeline and favourite
     * (SendMessageToWX.Req.WXSceneSession/WXSceneTimeline/WXSceneFavorite).
     */
    public static void a(Activity activity, String url, String title, String desc, Bitmap thumb, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = desc;
        if (thumb != null) {
            // WeChat refuses thumbnails over 32 KB
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.sendReq(req);
    }
}
