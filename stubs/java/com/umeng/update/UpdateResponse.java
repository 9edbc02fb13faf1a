// Stand-in for the Umeng update SDK's description of a newer version (no registry serves it);
// the stand-in agent never finds one.
package com.umeng.update;

public class UpdateResponse {
}
