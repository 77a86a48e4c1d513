/*
 * Keeps process-wide static state shared across screens: the selected calendar date and month,
 * text prepared for sharing, marking switches, gesture counters and the thresholds that decide
 * when an ad may load. Date helpers convert between Date and zero-padded yyyy-MM-dd text.
 * shallILoadAd compares the click total read from CustomUtil with these thresholds, and
 * changeStateOfAdFlag switches it once from the stricter to the looser rule.
 */
package com.rb.apps.paheliyaan.activity;

import com.rb.apps.paheliyaan.util.CustomUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    public static Date selectedDate = new Date();
    public static Date lselectedDate = new Date();
    public static String selectedMonthName = "";

    public static int pageSelected =0;
    public static boolean isInitial = true;
    public static String calDataToShare ="";
    public static String festivalDataToShare ="";
    public static String eventsDataToShare ="";
    public static boolean markEvents = false;
    public static boolean markFestivals = false;

    public static int clickCount = 0;
    public static boolean initialAd = true;
    public static int pageSelectionCount = 0;
    public static  int dayClick = 0;
    public static  int monthScroll = 0;

    public static int minFireCount1 = 10;
    public static int minFireCount = 10;
    public static int maxFireCount = 10;

    private static boolean initialAdNonOpening = false;
    public static int nextMonthClicks = 0;
    public static int prevMonthClicks = 0;

    public static String MyPREFERENCES = "CalPrefernce";
    public static String ratedPreference = "ratedPrefernce";
    public static String calDataToShareWhen ="ratedWhen";

    public static boolean showRateUsDialog= false;

    public static Date formatToDate(String date){

        // Returns null when the text does not match yyyy-MM-dd, so callers must handle a null
        // result.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateToOut = null;
        try {

            dateToOut = dateFormat.parse(date);

            dateFormat.format(dateToOut);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateToOut;
    }


    public static String formateDateToCustomString(Date date){

        String dateToSend = "";

        Calendar sdCal = Calendar.getInstance();

        sdCal.setTime(date);

        int yr = sdCal.get(Calendar.YEAR);
        int mt = sdCal.get(Calendar.MONTH);
        // Calendar months are zero-based, so index 9 and up are October to December and already
        // two digits; month index 2 becomes "03" and day 5 becomes "05".
        String sMon = mt>8? (mt+1)+"" : "0"+(mt+1);

        int selDay = sdCal.get(Calendar.DAY_OF_MONTH);
        String sDay = selDay>9?selDay+"" : "0"+selDay;
        dateToSend = yr+"-"+sMon+"-"+sDay;

        return dateToSend;
    }

    public static String formateDateToCustomStringWithOutDay(Date date){

        String dateToSend = "";

        Calendar sdCal = Calendar.getInstance();

        sdCal.setTime(date);

        int yr = sdCal.get(Calendar.YEAR);
        int mt = sdCal.get(Calendar.MONTH);
        String sMon = mt>8? (mt+1)+"" : "0"+(mt+1);

        int selDay = sdCal.get(Calendar.DAY_OF_MONTH);
        String sDay = selDay>9?selDay+"" : "0"+selDay;
        // Only the year and padded month are joined, giving the yyyy-MM form.
        dateToSend = yr+"-"+sMon;

        return dateToSend;
    }

    public static boolean shallILoadAd(){

        // With the initial values, both 10, this branch is taken and an ad is allowed once the
        // click total reaches 10.
        if(firstFireCount == iFireCount) {
            return getAllClicksCount() >= iFireCount;
        } else{

            // Until changeStateOfAdFlag runs, clicks must reach both minFireCount and
            // maxFireCount; afterwards minFireCount alone suffices, so with min 10 and max 15 a
            // total of 12 first yields false, then true once the flag flips.
            return ( getAllClicksCount() >= minFireCount) && ( !initialAdNonOpening? getAllClicksCount() >= maxFireCount :
                    getAllClicksCount() >= minFireCount);
        }
    }

    public static int getAllClicksCount(){

        return CustomUtil.clicks;
    }

    public static void resetClicksCount(){
        // Only these local counters are cleared; CustomUtil.clicks, which shallILoadAd reads, is
        // left unchanged.
        pageSelectionCount = 0;
        clickCount = 0;
        dayClick = 0;
        monthScroll = 0;
        nextMonthClicks = 0;
        prevMonthClicks = 0;
    }

    public static void changeStateOfAdFlag(){

        // The flag only ever moves from false to true, since nothing in this class sets it back.
        if(!initialAdNonOpening) {
            initialAdNonOpening = true;
        }
    }

    public static int newMaxCount = 15;

    public static int firstFireCount = 10;
    public static int iFireCount = 10;
    public static boolean loadRequested = false;

    public static  int nthad = 0;



}
