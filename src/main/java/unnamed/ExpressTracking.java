/*
 * Parses a parcel-tracking response into a tracking record with its list of traces, and maps that
 * record to the express_dynamic table. parseTracking reads the bill number, check flag, name and
 * states from the top level, then turns each element of data into an ExpressBill, taking the first
 * element as the latest action and time. setBillNo keeps every trace's billNo in step with the
 * record's. state, status and traces have no @DbColumn.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递跟踪数据
 */
@DbTable(name = "express_dynamic")
public class ExpressTracking extends RecordHolder implements Serializable, ExpressPackage {

    /**
     * Evaluates to "ExpressTracking", so a cause message "x" is rethrown as "ExpressTrackingx".
     */
    public static final String TAG = ExpressTracking.class.getSimpleName();
    @DbColumn(name = "bill_no")
    private String billNo;
    @DbColumn(name = "net_id")
    private int netId;
    @DbColumn(name = "express_name")
    private String expressName;
    @DbColumn(name = "last_action")
    private String lastAction;
    @DbColumn(name = "last_date")
    private Date lastDate;
    private int state;
    @DbColumn(name = "net_num")
    private String netNum;
    @DbColumn(name = "member_id")
    private int memberId;
    /**
     * Stays -1 until setIsCheck runs, so a record never filled from a response still reads -1.
     */
    @DbColumn(name = "is_check")
    private int isCheck = -1;
    private int status;
    private ArrayList<ExpressBill> traces = new ArrayList<ExpressBill>();


    /**
     * 解析快递查询结果
     *
     * @param result  快递查询返回的JSON
     * @param expName 快递名称
     */
    public ExpressTracking parseTracking(String result, String expName) throws JSONException {

        // Returns null when the text is empty or has a status other than
        // 200. Every other failure, including runtime exceptions, is rethrown as JSONException
        // whose message is TAG followed directly by the cause's message.
        ExpressTracking et = new ExpressTracking();
        try {
            if (TextUtils.isEmpty(result))
                return null;
            JSONObject json = new JSONObject(result);
            int retStatus = json.getInt("status");
            if (retStatus != 200)
                return null;
            et.setBillNo(json.getString("nu"));
            et.setIsCheck(json.getInt("ischeck"));
            // expressName starts as the com value but is replaced by expName once the first trace
            // is read; with any traces the record carries the caller's name, and with an empty
            // data array it keeps com.
            et.setExpressName(json.getString("com"));
            et.setState(json.getInt("state"));
            et.setStatus(json.getInt("status"));
            // 获取到快递查询结果
            JSONArray jsonArray = json.getJSONArray("data");
            // Each element is fetched as a string via optString and parsed again into an object,
            // whichever form it arrived in.
            for (int i = 0; i < jsonArray.length(); i++) {
                //返回的参数数据格式为string
                SafeJsonObject trace = new SafeJsonObject(jsonArray.optString(i));

                // 拼装快递信息
                ExpressBill eb = new ExpressBill();
                // An empty time falls back to the current time; otherwise DateUtils.parseDateTime
                // supplies the date.
                if (TextUtils.isEmpty(trace.getString("time")))
                    eb.setTime(new Date(System.currentTimeMillis()));
                else
                    eb.setTime(DateUtils.parseDateTime(trace.getString("time")));
                // The bill number is copied per trace here because setBillNo ran before any trace
                // was added, when its loop had nothing to update.
                eb.setBillNo(et.getBillNo());
                eb.setExpressName(expName);
                eb.setContext(trace.getString("context"));
                et.getTraces().add(eb);

                // 保存最新动态
                if (i == 0) {
                    // Element 0 is taken as the newest entry, so lastAction and lastDate are the
                    // latest only when the response lists traces newest first.
                    et.setExpressName(eb.getExpressName());
                    et.setLastAction(eb.getContext());
                    et.setLastDate(eb.getTime());
                }

            }
            LogUtils.logInfoWithCaller(et.toString());
        } catch (Exception e) {
            throw new JSONException(TAG + e.getMessage());
        }
        return et;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }


    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }


    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }


    public int getMemberId() {
        return memberId;
    }

    /**
     * Also rewrites billNo on each trace already in the list, through ExpressBill's field
     * directly, so the record and its traces agree after a later call.
     */
    public void setBillNo(String billNo) {
        this.billNo = billNo;
        for (int i = 0; i < traces.size(); i++) {
            traces.get(i).billNo = billNo;
        }
    }

    public String getExpressName() {
        return expressName;
    }

    public void setLastAction(String lastAction) {
        this.lastAction = lastAction;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBillNo() {
        return this.billNo;
    }

    public void setNetNum(String netNum) {
        this.netNum = netNum;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setNetId(int netId) {
        this.netId = netId;
    }

    public int getNetId() {
        return this.netId;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public Date getLastDate() {
        return lastDate;
    }

    public String getLastAction() {
        return lastAction;
    }

    public ArrayList<ExpressBill> getTraces() {
        return traces;
    }

    public String getNetNum() {
        return netNum;
    }
}
