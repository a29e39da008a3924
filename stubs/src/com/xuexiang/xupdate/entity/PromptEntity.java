// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// look settings of the update prompt (the app's own prompter ignores them).
package com.xuexiang.xupdate.entity;

/**
 * Has no fields here, whereas XUpdate's PromptEntity carries the prompt settings, such as a theme
 * color.
 */
public class PromptEntity {
}
