/*
 * Holds one upload record as public string fields, with no logic or validation.
 */
package cn.elravel.base_module.data;

public class UpLoadBean {

    public String id;
    public String name;
    public String nick;
    public String url;
    public String tag;
    public String businessId;
    public String business;
    public String enclosureUrl;
    public String accessPath;

}
