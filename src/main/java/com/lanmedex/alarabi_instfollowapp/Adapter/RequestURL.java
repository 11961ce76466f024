/*
 * Defines the server endpoints the app calls. The base comes from the follow.app system property
 * or a built-in default, and the API and upload paths are appended to it, once, when the interface
 * is first used.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter;

public interface RequestURL {
    String FOLLOW_APP = System.getProperty("follow.app", "https://portal.school.example/");
    String COM_LINK = "http://www.vendor.example/";

    String SET_REG_ID = FOLLOW_APP + "API/SetRegID.php";
    String LOG_IN = FOLLOW_APP + "API/Login.php";
    String GET_REQ = FOLLOW_APP + "API/GetRequest.php";
    String SEEN = FOLLOW_APP + "API/Seen.php";
    String VOTING = FOLLOW_APP + "API/Voting.php";
    String CHAT = FOLLOW_APP + "API/Chat.php";

    /**
     * writeFile prefixes these folder URLs to each image name, choosing one by type 1 to 4.
     */
    String PHOTO_IMG_NEWS = FOLLOW_APP + "Uploads/News/";
    String PHOTO_IMG_ADVICE = FOLLOW_APP + "Uploads/Advice/";
    String PHOTO_IMG_MASSAGE = FOLLOW_APP + "Uploads/Private_MSG/";
    String PHOTO_IMG_NOTE = FOLLOW_APP + "Uploads/Note/";
}
