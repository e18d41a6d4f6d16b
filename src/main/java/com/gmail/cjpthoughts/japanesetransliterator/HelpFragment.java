/*
 * Builds the static help page. It inflates fragment_help and fills sixteen WebViews, each with its
 * own short HTML document. Every document uses the same shell, a body holding one justified
 * paragraph, and each numbered entry opens with a coloured question heading. The kana in the text
 * are written as Java Unicode escapes, and every document is passed to loadData as text/html with
 * utf-8 named as the encoding. The last WebView holds only line breaks, which add blank space
 * after the final entry.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class HelpFragment extends Fragment {

    public HelpFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);

        WebView webView_Header = rootView.findViewById(R.id.webView_Header);
        // Each block repeats this opening and the closing tags added two lines later. Changing the
        // page's look means editing every block.
        String SummaryData = "<html><body><p align=\"justify\">";
        SummaryData += "To use " + "\"Japanese Transliterator\"" + " keyboard it has to be first enabled and then selected. Please go through below help information to understand how to enable and then how to select. This help also provides information on how to use the keyboard.";
        SummaryData += "</p></body></html>";
        webView_Header.loadData(SummaryData, "text/html", "utf-8");

        WebView webView_1 = rootView.findViewById(R.id.webView_1);
        String SummaryData_1 = "<html><body><p align=\"justify\">";
        // The steps name the main menu item "Enable Keyboard", so this text must match that menu
        // label.
        SummaryData_1 += "<font color=\"#00b0f0\">How to enable " + "\"Japanese Transliterator\"" + " Keyboard?</font><br/> From main application menu click \"Enable Keyboard\" option. List of available keyboards will be displayed.  Select the check box of \"Japanese Transliterator (support@dev.example)\" item in the list of keyboards.";
        SummaryData_1 += "</p></body></html>";
        webView_1.loadData(SummaryData_1, "text/html", "utf-8");

        WebView webView_2 = rootView.findViewById(R.id.webView_2);
        String SummaryData_2 = "<html><body><p align=\"justify\">";
        // This entry follows the enabling entry because only keyboards that are already enabled
        // appear in the selection list.
        SummaryData_2 += "<font color=\"#00b0f0\">How to select " + "\"Japanese Transliterator\"" + " Keyboard ?</font><br/> From main application menu click \"Select Keyboard\" option. List of enabled keyboards will be displayed. Select \"Japanese Transliterator (support@dev.example)\" item in the list of keyboards.";
        SummaryData_2 += "</p></body></html>";
        webView_2.loadData(SummaryData_2, "text/html", "utf-8");

        WebView webView_3 = rootView.findViewById(R.id.webView_3);
        String SummaryData_3 = "<html><body><p align=\"justify\">";
        // Worked example of composition: 'u' composes the first escaped kana; 'm' alone composes
        // nothing until 'a' follows; 'i' composes the last one; space commits the word.
        SummaryData_3 += "<font color=\"#00b0f0\">How to write Hiragana word \'" + "\u3046\u307E\u3044" + "\' ?</font><br/> First type \'u\', character \'" + "\u3046" + "\' will be composed. Then type \'m\' and then type \'a\', \'" + "\u307E" + "\' will be composed. Finally type \'i\', \'" + "\u3044" + "\' will be composed. Press space to accept the composed word.";
        SummaryData_3 += "</p></body></html>";
        webView_3.loadData(SummaryData_3, "text/html", "utf-8");

        WebView webView_4 = rootView.findViewById(R.id.webView_4);
        String SummaryData_4 = "<html><body><p align=\"justify\">";
        // The two escaped characters are the labels of the mode keys. KeyboardEnglish uses the
        // Katakana one at index 30 and the Hiragana one at index 28 of its label arrays.
        SummaryData_4 += "<font color=\"#00b0f0\">How to type in \"Hiragana\" and \"Katakana\" ?</font><br/> To type in Katakana press \'" + "\u30A2" + "\'" + " key. <br/>To type in Hiragana press \'" + "\u3042" + "\'" + " key. <br/>";
        SummaryData_4 += "</p></body></html>";
        webView_4.loadData(SummaryData_4, "text/html", "utf-8");

        WebView webView_5 = rootView.findViewById(R.id.webView_5);
        String SummaryData_5 = "<html><body><p align=\"justify\">";
        // The long-vowel mark has its own key, so the word is typed as two syllables, each
        // followed by that key.
        SummaryData_5 += "<font color=\"#00b0f0\">How to write Katakana word \'" + "\u30B3\u30FC\u30D2\u30FC" + "\' ?</font><br/> Type \'k\', and then type \'o\', character \'" + "\u30B3" + "\' will be composed. Type \'" + "\u30FC\'" + " to get \'" + "\u30FC" + "\' composed. Type \'h\', and then type \'i\', character \'" + "\u30D2" + "\' will be composed. Type \'" + "\u30FC" + "\'" + " to get \'" + "\u30FC" + "\' composed. Press space to accept the composed word.";
        SummaryData_5 += "</p></body></html>";
        webView_5.loadData(SummaryData_5, "text/html", "utf-8");

        WebView webView_6 = rootView.findViewById(R.id.webView_6);
        String SummaryData_6 = "<html><body><p align=\"justify\">";
        // The 'A' key is the label KeyboardEnglish puts at index 28 when changeLanguage receives
        // JAPANESE.
        SummaryData_6 += "<font color=\"#00b0f0\">How to type in English ?</font><br/> To type in English press \'A\' key. <br/>";
        SummaryData_6 += "</p></body></html>";
        webView_6.loadData(SummaryData_6, "text/html", "utf-8");

        WebView webView_7 = rootView.findViewById(R.id.webView_7);
        String SummaryData_7 = "<html><body><p align=\"justify\">";
        // The '@' key matches the label at index 29 in both of KeyboardEnglish's label arrays.
        SummaryData_7 += "<font color=\"#00b0f0\">How to type a Symbol ?</font><br/> To type a Symbol press \'@\' key. <br/>";
        SummaryData_7 += "</p></body></html>";
        webView_7.loadData(SummaryData_7, "text/html", "utf-8");

        WebView webView_8 = rootView.findViewById(R.id.webView_8);
        String SummaryData_8 = "<html><body><p align=\"justify\">";
        // A single 'n' is not enough; the text states that the key must be pressed twice.
        SummaryData_8 += "<font color=\"#00b0f0\">How to type Hiragana character \'" + "\u3093" + "\'" + " ?</font><br/> To type \'" + "\u3093" + "\'" + " press \'n\' and then \'n\' (press \'n\' two times). <br/>";
        SummaryData_8 += "</p></body></html>";
        webView_8.loadData(SummaryData_8, "text/html", "utf-8");

        WebView webView_9 = rootView.findViewById(R.id.webView_9);
        String SummaryData_9 = "<html><body><p align=\"justify\">";
        // This entry and the next give the same key sequence. The current Hiragana or Katakana
        // mode decides which small character is composed.
        SummaryData_9 += "<font color=\"#00b0f0\">How to type Hiragana character \'" + "\u3063" + "\'" + " (sokuon) ?</font><br/> To type \'" + "\u3063" + "\'" + " press \'T\', then press \'s\' and then \'u\' keys. <br/>";
        SummaryData_9 += "</p></body></html>";
        webView_9.loadData(SummaryData_9, "text/html", "utf-8");

        WebView webView_10 = rootView.findViewById(R.id.webView_10);
        String SummaryData_10 = "<html><body><p align=\"justify\">";
        SummaryData_10 += "<font color=\"#00b0f0\">How to type Katakana character \'" + "\u30C3" + "\'" + " (sokuon) ?</font><br/> To type \'" + "\u30C3" + "\'" + " press \'T\', then press \'s\' and then \'u\' keys. <br/>";
        SummaryData_10 += "</p></body></html>";
        webView_10.loadData(SummaryData_10, "text/html", "utf-8");

        WebView webView_11 = rootView.findViewById(R.id.webView_11);
        String SummaryData_11 = "<html><body><p align=\"justify\">";
        // The full mapping table is reached from the main menu, so this entry only names that menu
        // item.
        SummaryData_11 += "<font color=\"#00b0f0\">How to find all character mappings ?</font><br/> From main application menu click \"Transliterator Map\" option. ";
        SummaryData_11 += "</p></body></html>";
        webView_11.loadData(SummaryData_11, "text/html", "utf-8");

        WebView webView_12 = rootView.findViewById(R.id.webView_12);
        String SummaryData_12 = "<html><body><p align=\"justify\">";
        // The Hiragana row holds items like those HiraganaAdapter shows. The Kanji row holds
        // strings like those KanjiAdapter shows from Kanji's database.
        SummaryData_12 += "<font color=\"#00b0f0\">How to write commonly used words ?</font><br/> Based on the characters typed suggestions are displayed. First row of suggestions are displayed in Hiragana and second row of suggestions are displayed in Kanji. To select a suggestion, just click on the Hiragana word or Kanji. It will be selected and added. ";
        SummaryData_12 += "</p></body></html>";
        webView_12.loadData(SummaryData_12, "text/html", "utf-8");

        WebView webView_13 = rootView.findViewById(R.id.webView_13);
        String SummaryData_13 = "<html><body><p align=\"justify\">";
        // Describes the feedback area and the rule that unmatched input is cleared after three
        // characters.
        SummaryData_13 += "<font color=\"#00b0f0\">What happens if incorrect characters are entered ?</font><br/> User pressed keys are displayed in left most area of second row as feedback. If a matching Japanese character is found based on the keys it is converted and feedback is reset. If a matching Japanese character is not found, it will wait for 3 characters and then reset. ";
        SummaryData_13 += "</p></body></html>";
        webView_13.loadData(SummaryData_13, "text/html", "utf-8");

        WebView webView_14 = rootView.findViewById(R.id.webView_14);
        String SummaryData_14 = "<html><body><p align=\"justify\">";
        // Whether ads appear on screens such as Help is decided by the ShowAds value in
        // AppPreferences.
        SummaryData_14 += "<font color=\"#00b0f0\">How to disable advertisements ?</font><br/> Advertisements can be disabled by making an in-app purchase. From main application menu click \"Disable Ads\" option. This will start the payment process.  Once payment is successful, please give some time for advertisements to disable. ";
        SummaryData_14 += "</p></body></html>";
        webView_14.loadData(SummaryData_14, "text/html", "utf-8");

        WebView webView_Empty = rootView.findViewById(R.id.webView_Empty);
        String SummaryData_Empty = "<html><body><p align=\"justify\">";
        // Six line breaks and no text leave blank space below the last help entry.
        SummaryData_Empty += "<br/><br/><br/><br/><br/><br/>";
        SummaryData_Empty += "</p></body></html>";
        webView_Empty.loadData(SummaryData_Empty, "text/html", "utf-8");

        return rootView;

    }

}
