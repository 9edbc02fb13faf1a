/*
 * Only getters, so the lists' rows and the detail link read parcels through this view of an
 * ExpressTracking record.
 */
package unnamed;

/**
 * A parcel of the query screen's lists, as its rows and its detail link read it; the lists hold
 * ExpressTracking records.
 */
public interface ExpressPackage {

	int getIsCheck();

	int getNetId();

	String getBillNo();

	String getExpressName();

	String getNetNum();

	int getMemberId();
}
