// Stand-in for the DCloud uni-app uniMP SDK (io.dcloud.feature.sdk; the real runtime is native and not served):
// one custom entry of the capsule menu.
package io.dcloud.feature.sdk;

/**
 * A capsule menu entry: its shown title and the id handed to IMenuButtonClickCallBack.
 */
public class MenuActionSheetItem {
    public String title;
    public String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
