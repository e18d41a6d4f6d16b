/*
 * Holds a pair of strings. The no-argument constructor leaves both null.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

public class Detail {

    public String word1;
    public String word2;

    public Detail(){

    }

    public Detail(String w1,String w2){
        word1=w1;
        word2=w2;
    }

}
