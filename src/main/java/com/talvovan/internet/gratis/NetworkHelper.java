/*
 * Holds shared constants and helpers for one stored int preference, connectivity checks and text
 * cleanup. setPubli and getPubli use fields set by initPrefs, so initPrefs must run first on the
 * same instance or they throw NullPointerException. hasInternetAccess first asks isMobileConnected
 * and isWifiConnected about the active network. Only then does it make a real HTTP request.
 */
package com.talvovan.internet.gratis;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkHelper { 

public static Activity currentActivity;

public static  String playStoreUrl="https://play.google.com/store/apps/details?id=org.internet.gratis";
public static  String apiUrl="http://server.example/InternetGratis/api.jsp";
    /**
     * HTML kept with JSON-style escapes, such as "<\/" and literal backslash-r backslash-n pairs,
     * which cleanText turns into plain markup.
     */
    public static  String tutorialHtml="<p>Nuevamente volvemos a traerles una nueva configuraci&oacute;n para tener internet gratis en una de las compa&ntilde;&iacute;as de Argentina, en este caso la aplicaci&oacute;n que van a utilizar es <strong>Psiphon handler<\\/strong>, la cual tendr&aacute;n que configurar el <strong>proxy server Claro 2016<\\/strong>, si es para la operadora de Claro. La aplicaci&oacute;n que tienen que utilizar tiene que ser la versi&oacute;n modificada ya que es la &uacute;nica que funciona al 100%, no vayan a descargar la apk del Play Store.<\\/p>\\r\\n\\r\\n<ul>\\r\\n\\t<li>Como se les menciono al inicio, para este post es necesario instalar la<strong> apk psiphon handler<\\/strong>, la cual necesita celulares con android con versiones superiores a 4.0, sin embargo en el caso de tener una versi&oacute;n anterior, deben<strong> rootear su celular<\\/strong>.<\\/li>\\r\\n\\t<li>Tienes que tener las configuraciones APN activadas, tienen que ser las que vienen por defecto en la compa&ntilde;&iacute;a de Claro en Argentina.<\\/li>\\r\\n\\t<li>Lo mas importante, es no perder saldo al hacer este proceso, por ende ustedes tienen que prevenir eso y para ello tienen que hacer el proceso en una l&iacute;nea donde no haya saldo.<\\/li>\\r\\n\\t<li>La aplicaci&oacute;n la pueden descargar del siguiente link, en el caso que aun no la tengan descargada: <a href=\\\"http://www.blog.example/nuevo-psiphon-handler-ui-82-apk/\\\" target=\\\"_blank\\\">psiphon handler.<\\/a><\\/li>\\r\\n\\t<li>Las apps que bloquean la publicidad, como<strong> Adfree<\\/strong> o <strong>Adblock<\\/strong>, tienen que ser eliminadas de lo contrario tendr&aacute;n problemas de conexi&oacute;n.<\\/li>\\r\\n\\t<li>Hagan el proceso en un lugar donde haya bastante se&ntilde;al.<\\/li>\\r\\n<\\/ul>\\r\\n\\r\\n<h3>Configurar proxy server Claro Argentina full 2016<\\/h3>\\r\\n\\r\\n<ul>\\r\\n\\t<li>Como ustedes ya sabr&aacute;n el funcionamiento del <strong>men&uacute; handler<\\/strong>, no sera necesario explicarles y tan solo nos vamos a basar a mostrarles cuales son las configuraciones que tienen que usar:\\r\\n\\r\\n\\t<ul>\\r\\n\\t\\t<li>Proxy Type: Real Host<\\/li>\\r\\n\\t\\t<li>Proxy Server: http://www.claro.com.ar/portal/ar/scm/personas/<\\/li>\\r\\n\\t\\t<li>Real Proxy Type:&Acirc;&#160;Default<\\/li>\\r\\n\\t\\t<li>&Acirc;&#160;Real Proxy Port: 80<\\/li>\\r\\n\\t<\\/ul>\\r\\n\\t<\\/li>\\r\\n\\t<li>Tan solo son 4 opciones las que tienen que configurar, en la aplicaci&oacute;n psiphon handler. Vamos a dejarles una captura de pantalla con los par&aacute;metros ya establecidos:<br />\\r\\n\\t<img alt=\\\"proxy server claro argentina 2016 internet gratis android\\\" class=\\\"alignnone wp-image-5045\\\" src=\\\"http://www.blog.example/wp-content/uploads/2016/04/proxy-server-claro-argentina-2016-internet-gratis-android.png\\\" style=\\\"height:386px; width:247px\\\" /><\\/li>\\r\\n\\t<li>Cuando hayan terminado de configurar todo, solo deben bajar al bot&oacute;n que esta casi al final, nos referimos a <strong>SAVE<\\/strong>, lo seleccionan y esperan un momento, hasta que les aparezca una alerta como la &Acirc;&#160;siguiente:<br />\\r\\n\\t<img alt=\\\"psiphon handler internet gratis 2016\\\" class=\\\"alignnone wp-image-4495\\\" src=\\\"http://www.blog.example/wp-content/uploads/2016/02/psiphon-handler-internet-gratis-2016-1.jpg\\\" style=\\\"height:385px; width:243px\\\" /><\\/li>\\r\\n\\t<li>Es aqu&iacute; donde ustedes tienen que seleccionar la opci&oacute;n de la derecha &ldquo;dirigir por un solo t&uacute;nel todo el dispositivo&rdquo;, pero eso si cuenta con<strong> android mayor a 4.0<\\/strong> &oacute; su son <strong>usuarios root.<\\/strong><\\/li>\\r\\n\\t<li>Despu&eacute;s de elegir la opci&oacute;n anterior, psiphon les va a pedir que conf&iacute;en en ella, ustedes solo marcan y aceptan.<br />\\r\\n\\t<img alt=\\\"psiphon handler 2016 android internet gratis\\\" class=\\\"alignnone wp-image-4496\\\" src=\\\"http://www.blog.example/wp-content/uploads/2016/02/psiphon-handler-2016-android-internet-gratis.jpg\\\" style=\\\"height:312px; width:237px\\\" /><\\/li>\\r\\n<\\/ul>\\r\\n\"";

public static String TYPE_TEXT="TEXT";
public static String TYPE_IMAGE="IMAGE";

private SharedPreferences prefs;
private SharedPreferences.Editor prefsEditor;
/**
 * One editor is created here and reused by every setPubli call. Without this call, prefs and
 * prefsEditor stay null.
 */
public void initPrefs(Context ctx){
        prefs=ctx.getSharedPreferences("PREF",Context.MODE_PRIVATE);
        prefsEditor=prefs.edit();

        }

/**
 * Writes through the shared editor and commits synchronously on the calling thread, so getPubli
 * sees the new value right after this returns.
 */
public void setPubli(int publi){
        prefsEditor.putInt("publi",publi);
        prefsEditor.commit();
        }

public int getPubli(){

        // Returns 0 when nothing has been stored yet.
        return prefs.getInt("publi",0);
        }


/**
 * Looks only at the active network: Wi-Fi that is connected but not active reports false.
 * getActiveNetworkInfo returns null when no network is active, and the null check covers that.
 */
public static boolean isWifiConnected(Context context){
        ConnectivityManager connManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo myWifi=connManager.getActiveNetworkInfo();

        if((myWifi!=null)&&(myWifi.getType()==ConnectivityManager.TYPE_WIFI)){

        return true;
        }
        return false;
        }

/**
 * Both checks test the type of the one active network, so at most one of them is true.
 */
public static boolean isMobileConnected(Context context){
        ConnectivityManager connManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo myMobile=connManager.getActiveNetworkInfo();

        if((myMobile!=null)&&(myMobile.getType()==ConnectivityManager.TYPE_MOBILE)){
        return true;
        }
        return false;
        }


public static boolean hasInternetAccess(Context context){
        boolean hasAccess=false;

        // The probe runs only for mobile or Wi-Fi. Other active types, such as Ethernet or VPN,
        // report false without any request.
        if(isMobileConnected(context)||isWifiConnected(context)){
        try{
        // A network is active; check that a well-known host actually answers
        HttpURLConnection urlc=(HttpURLConnection)(new URL("http://www.google.com").openConnection());
        urlc.setRequestProperty("User-Agent","Test");
        urlc.setRequestProperty("Connection","close");
        // Only the connect timeout is set; the read timeout keeps its default, so a slow reply can
        // block past 1.5 s. This is network I/O and must run off the main thread.
        urlc.setConnectTimeout(1500);
        urlc.connect();
        // Any final status other than 200, such as 204 or 500, counts as no access.
        hasAccess=(urlc.getResponseCode()==200);
        urlc.disconnect();
        }catch(IOException io){
        // Connection failures and timeouts end here and leave hasAccess false.
        Log.e("LOG","Error checking internet connection",io);
        }

        }else{
        Log.d("LOG","No network available!");
        }

        return hasAccess;
        }

/**
 * Each replace removes every occurrence. For the input a, backslash, n, b, "<\/p>" the result is
 * "ab</p>". A null argument throws inside the try and is caught, so the method returns the initial
 * empty value.
 */
public static String cleanText(String toBeCleaned){
        String cleaned="";
        try{
        // Strips both escaped and real line breaks/tabs and unescapes "<\/"
        toBeCleaned=toBeCleaned.replace("\\n","");
        toBeCleaned=toBeCleaned.replace("\\r","");
        toBeCleaned=toBeCleaned.replace("\\t","");
        toBeCleaned=toBeCleaned.replace("\r","");
        toBeCleaned=toBeCleaned.replace("\n","");
        toBeCleaned=toBeCleaned.replace("\t","");
        // Only the escaped closing-tag form is unescaped; other backslash escapes such as
        // backslash-quote remain in the text.
        toBeCleaned=toBeCleaned.replace("<\\/","</");
        cleaned=toBeCleaned;
        }catch(Exception e){
        e.printStackTrace();
        }

        return cleaned;
        }


}
