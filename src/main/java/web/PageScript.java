package web;

/**
 * The script injected into each finished page. It reports every video element to the app's "set"
 * interface: its source through onVSI(source, page address, page title), and each link found in
 * its data attributes through onVSSI(attribute text, page title, page address).
 */
public class PageScript {
    private static final String SCRIPT =
            "(function(){"
            + "var v=document.getElementsByTagName('video');"
            + "for(var i=0;i<v.length;i++){"
            + "var s=v[i].currentSrc||v[i].src;"
            + "if(!s){var c=v[i].getElementsByTagName('source');if(c.length>0)s=c[0].src;}"
            + "if(s&&s.indexOf('blob:')!=0)window.set.onVSI(s,location.href,document.title);"
            + "for(var j=0;j<v[i].attributes.length;j++){var a=v[i].attributes[j];"
            + "if(a.name.indexOf('data-')==0&&a.value.indexOf('http')>=0)window.set.onVSSI(a.value,document.title,location.href);}"
            + "}})()";

    public static String getUrl() {
        return "javascript:" + SCRIPT;
    }
}
