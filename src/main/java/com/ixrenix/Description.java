/*
 * Shows one entry's text in a WebView. It reads the raw text resource named by the launching
 * intent's "name" extra, turns each line into an HTML line break, and wraps the result with a
 * fixed stylesheet and a heading taken from the "pill" extra.
 */
package com.ixrenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Description extends Activity {

	/**
	 * Reads the resource line by line and ends each line with "<br/>" and a newline, so the file
	 * "a\nb" becomes "a<br/>\nb<br/>\n". A read error returns null. The reader is closed in
	 * finally, and any error from closing is ignored.
	 */
	public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();

        try {
            while ((line = buffreader.readLine()) != null) {
               text.append(line).append("<br/>");
            text.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                buffreader.close();
            } catch (IOException e) {
            }
        }
        return text.toString();
	    }
	
	  @Override
	   public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.description);
	   Intent intent = getIntent();
	   String pill = intent.getStringExtra("pill");
	   String name = intent.getStringExtra("name");
	   // The extra is looked up as a raw resource name in the com.ixrenix package. getIdentifier
	   // returns 0 when no resource has that name.
	   int id = getResources().getIdentifier(name, "raw", "com.ixrenix");
	   String str = readRawTextFile(getBaseContext(), id);
	   WebView myWebView = this.findViewById(R.id.webview);
	   myWebView.getSettings().setDefaultFontSize(18);
	   String header; 
	   // The page is built in a fixed order: header (document start, style block, open body), then
	   // heading, then text, then footer. The footer closes the body and html tags that the header
	   // opens.
	   header = "<?xml version='1.0' encoding='UTF-8' ?><html><head><meta http-equiv='content-type' content='text/html; charset=utf-8' />";
	   header += "<style type='text/css'>\n";
	   header += "body\n";
	   header += "{\n";
	   header += "background-color: #FFFFFF;\n";
	   header += "text-align: justify;\n";
	   header += "font-size: 18px;\n";
	   header += "}\n";
	   header += "h1\n";
	   header += "{\n";
	   header += "color: #151515;\n";
	   header += "}\n";
	   header += ".ads {\n";
	   header += "margin: 5%;\n";
	   header += "text-align: center;\n";
	   header += "}\n";
	   header += ".main {\n";
	   header += "margin: 5%;\n";
	   header += "}\n";
	   header += ".img {\n";
	   header += "margin: 5%;\n";
	   header += "text-align: center;\n";
	   header += "}\n";
	   header += ".style14 {\n";
	   header += "color:#4364E7;\n";
	   header += "}\n";
	   header += "</style>\n";
	   header += "</head><body>";
	   String h1 = "<div class='img'>";
	   // The title sits inside a div of class img, which the style block centers with a 5% margin.
	   h1 += "<h1>" + pill + "</h1>";
	   h1 += "</div>";
	   String footer = "</body></html>";
	   String all = header + h1 + str + footer;
	   // A null base URL is passed, and the utf-8 encoding matches the charset declared in the
	   // header's meta tag.
	   myWebView.loadDataWithBaseURL(null, all, "text/html", "utf-8", null);
	  }
	   
}
