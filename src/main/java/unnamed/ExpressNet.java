/*
 * Holds one express carrier as a row of the nets table: its numeric id, name, sort letter, logo,
 * phone, a code kept in the kuai_code column, and whether it counts as commonly used.
 * NetListHandler fills these from the server's letter-grouped list and sets commonUse when the
 * carrier's name also appears in the server's hot list.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * 快递网络
 *
 */
@DbTable(name = "nets")
public class ExpressNet extends RecordHolder implements ExpressCompany {
    @DbColumn(name = "net_id")
    private int netId;
    @DbColumn(name = "net_name")
    private String netName;
    @DbColumn(name = "net_num")
    private String netNum;
    private int type;
    private String desc;
    @DbColumn(name = "sort_letter")
    private String sortLetter;
    @DbColumn(name = "logo_url")
    private String logoUrl;
    @DbColumn(name = "net_tel")
    private String netTel;
    /**
     * Public, so callers can also write it directly as well as through setKuaiCode.
     */
    @DbColumn(name = "kuai_code")
    public String kuaiCode;
    /**
     * True when NetListHandler found this carrier's name among the server's hot carriers.
     */
    @DbColumn(name = "common_use")
    private boolean commonUse;
    private List<String> defaultNetNames = Arrays.asList("EMS", "德邦", "汇通",
            "申通", "顺丰", "圆通", "韵达", "邮政", "宅急送", "中通");

    public void setNetId(int netId) {
        this.netId = netId;
    }

    public void setKuaiCode(String kuaiCode) {
        this.kuaiCode = kuaiCode;
    }

    public void setCommonUse(boolean commonUse) {
        this.commonUse = commonUse;
    }

    public String getKuaiCode() {
        return kuaiCode;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public int getNetId() {
        return netId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setNetTel(String netTel) {
        this.netTel = netTel;
    }

    public String getNetName() {
        return netName;
    }

    public String getNetNum() {
        return netNum;
    }

    public String getNetTel() {
        return netTel;
    }

    public boolean isCommonUse() {
        return commonUse;
    }

    /**
     * Labels the output NetModel and calls the sort letter sortLetters; commonUse is left out.
     */
    @Override
    public String toString() {
        return "NetModel [netId=" + netId + ", netName=" + netName + ", netNum="
                + netNum + ", type=" + type + ", desc=" + desc + ", sortLetters="
                + sortLetter + ", logoUrl=" + logoUrl + ", netTel=" + netTel
                +",kuaiCode="+kuaiCode+ "]";
    }

}
