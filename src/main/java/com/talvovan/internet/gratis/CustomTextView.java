/*
 * Compound view wrapping one TextView inflated from custom_text. Plain text is set as is. The HTML
 * path first removes closing tags and every opening tag whose text starts with "<a", using offsets
 * from findLinkPositions, then renders what is left with Html.fromHtml, so links appear as plain
 * text.
 */
package com.talvovan.internet.gratis;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trucointernetgratis.R;

import java.util.ArrayList;

public class CustomTextView extends RelativeLayout {
    TextView textView;

    public CustomTextView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_text, this);
        textView = findViewById(R.id.tvText);
        setSaveEnabled(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextasHtml(String text) {
        // Unescaping "\/" first lets the "</a>" removal and the "<a" search below see plain tags.
        String s =text.replace("\\/", "/");
        s = s.replace("&lt;/a&gt;","");
        s = s.replace("&lt;/p&gt;","");
        s = s.replace("&lt;/strong&gt;","");
        s = s.replace("&lt;/li&gt;","");
        s = s.replace("&lt;/h2&gt;","");
        s = s.replace("&lt;/h1&gt;","");
        s = s.replace("&lt;/h3&gt;","");
        s = s.replace("&lt;/ul&gt;","");
        s = s.replace("&lt;/ol&gt;","");
        // With closing anchors gone, only opening "<a ...>" tags are left for findLinkPositions to
        // locate.
        s = s.replace("</a>","");
        ArrayList<Integer> positions = findLinkPositions(s);
        String resultado="";

        // Positions come in pairs (start of "<a", end ">"); keep only the text outside the tags
        for(int i =0; i < positions.size();i++){
            if(i == 0){
                resultado+=s.substring(0, positions.get(i));
            }else{
                // An even index i is a tag start and i-1 is the previous tag's end, so this copies
                // the text between two tags.
                if(i%2==0){
                    resultado+=s.substring(positions.get(i-1)+1, positions.get(i));
                }
            }
        }
        // Appends the tail after the last tag end, or the whole string when no tag was found; e.g.
        // "ab<a href='x'>link rest" gives positions [2,13] and the result "ablink rest".
        resultado+=s.substring(positions.isEmpty() ? 0 : positions.get(positions.size()-1)+1);

        textView.setText(Html.fromHtml(resultado));
    }

    /**
     * Returns a flat list of pairs, each holding the start of an "<a" and the index of its ">", as
     * absolute offsets into texto. The scan restarts on the remainder after each match.
     */
    private static ArrayList<Integer> findLinkPositions(String texto){

        String str = texto;
        ArrayList<Integer> lista = new ArrayList<>();
        int cont=0;
        while (!str.isEmpty()){
            if (str.contains("<a")){
                cont+=str.indexOf("<a");
                String aS = str.substring(str.indexOf("<a"), str.length());
                int fin = aS.indexOf(">");
                // An "<a" with no later ">" ends the scan, so that tag and everything after it
                // stay in the text.
                if (fin < 0) break;
                lista.add(cont);
                cont+=fin;
                lista.add(cont);
                cont+=1;
                str =texto.substring(cont, texto.length());
            }else{
                str = "";
            }

        }
        return lista;
    }

}
