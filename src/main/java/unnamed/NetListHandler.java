/*
 * Handles the response that lists express carriers, turning it into ExpressNet models and saving
 * them through the NetworkDao passed in. onResponse runs the base handler first, then reads data
 * as an object holding a HOT array and one array per letter from A to Z. It marks carriers whose
 * names appear in HOT as common, saves the whole list and sets the firstStart preference to false.
 * Any exception prints its stack trace and stops the rest of the work.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.AppStart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NetListHandler extends BaseHttpHandler {

    final AppStart appStart;
    final NetworkDao callback;

    public NetListHandler(AppStart appStart, Context ctx, boolean showProgress,
                          NetworkDao callback) {
        super(ctx, showProgress);
        this.appStart = appStart;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            SafeJsonObject json = new SafeJsonObject(response);
            boolean success = json.getBoolean("success");
            if (success) {
                // data: {HOT:[],A:[],B:[],C:[],D:[]....}
                ArrayList<ExpressNet> models = new ArrayList<ExpressNet>();
                SafeJsonObject letters = new SafeJsonObject(json.getString("data"));
                // HOT only supplies names to match against; hot entries are not added as models
                // themselves, so a hot carrier is saved only if it also appears under a letter.
                String hotNets = letters.getString("HOT");
                // 常用快递列表
                JSONArray hotArray = new JSONArray(hotNets);
                List<String> hotNetList = new ArrayList<String>();
                for (int k = 0; k < hotArray.length(); k++) {
                    SafeJsonObject net = new SafeJsonObject(hotArray.optString(k));
                    hotNetList.add(net.getString("netName"));
                }
                // A-Z:[]
                for (int c = (int) 'A'; c <= (int) 'Z'; c++) {
                    String letter = letters.getString((char) c + "");
                    JSONArray airArray = new JSONArray(letter);
                    for (int k = 0; k < airArray.length(); k++) {
                        SafeJsonObject net = new SafeJsonObject(airArray.optString(k));
                        String firstLetter = net.getString("firstLetter");
                        int netId = net.getInt("netId");
                        String kuaiCode = net.getString("code");
                        String netName = net.getString("netName");
                        String netTel = net.getString("telephone");
                        String logoUrl = net.getString("url");
                        ExpressNet m = new ExpressNet();
                        m.setSortLetter(firstLetter);
                        m.setNetId(netId);
                        m.setKuaiCode(kuaiCode);
                        m.setNetName(netName);
                        m.setNetTel(netTel);
                        m.setLogoUrl(logoUrl);

                        // Matching is by exact name, so a hot entry named "X" marks every
                        // letter-list carrier named "X" as common.
                        if (hotNetList.contains(netName))
                            m.setCommonUse(true);
                        else
                            m.setCommonUse(false);

                        models.add(m);
                    }
                }
                // Saving and the firstStart update run only after every letter has parsed, so any
                // earlier failure leaves both undone.
                callback.saveNets(models, true);

                AppStart.getPrefs(appStart).put(
                        "firstStart", Boolean.valueOf(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
