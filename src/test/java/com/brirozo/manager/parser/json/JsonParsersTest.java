/*
 * Feeds each JSON parser a hand-built answer and the truncated BROKEN text, casting the parsed
 * data to its entry type and checking fields. answer() wraps a data fragment in the common
 * envelope, so each test writes only the part its parser reads. Every parser is expected to return
 * null on BROKEN rather than throw. The channel test alone reads the app's shipped asset file from
 * disk.
 */
package com.brirozo.manager.parser.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirozo.entry.Ask;
import com.brirozo.entry.AskDomains;
import com.brirozo.entry.AskGovernment;
import com.brirozo.entry.BaseResult;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentData;
import com.brirozo.entry.DataCount;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.Recommend;
import com.brirozo.entry.SearchResult;
import com.brirozo.entry.TopChannel;
import com.brirozo.entry.TopicResult;
import com.brirozo.entry.Version;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Each parser on an answer in the format of stubs/data/news/FORMATS.md, and on a broken one. */
public class JsonParsersTest {

    /**
     * ErrorCode 0, timestamp "1700000000" and hasMoreData true; the last two are asserted later
     * through parsed results.
     */
    private static final String OK = "{\"errorCode\":0,\"errorMsg\":\"\",\"responseTimestamp\":\"1700000000\",\"hasMoreData\":true}";
    /**
     * Cut off inside an object, so no parser can finish reading it.
     */
    private static final String BROKEN = "{\"result\":{\"errorCode\":0},\"data\":[{\"id\":";

    /**
     * For example answer("[]") gives {"result":{"errorCode":0,...,"hasMoreData":true},"data":[]}.
     */
    private static String answer(String data) {
        return "{\"result\":" + OK + ",\"data\":" + data + "}";
    }

    @Test
    public void newsListGivesGroupsWithTheirItems() {
        // One group holding one item with an image array and a numeric status_live.
        String json = answer("[{\"group_style\":\"1\",\"group_data\":[{\"id\":\"101\",\"title\":\"Bridge opens\","
                + "\"type\":\"normal\",\"news_link\":\"1|101\",\"image\":[\"http://img.news.example/a.png\"],\"status_live\":2}]}]");
        // GetParse returns a BaseResult whose data is a list of NewsGroup; the cast is unchecked.
        BaseResult result = new NewsGroupResultJsonParser().getParse(json);
        List<NewsGroup> groups = (List<NewsGroup>) result.getData();
        GroupData item = groups.get(0).getGroup_data().get(0);
        assertEquals("1", groups.get(0).getGroup_style());
        assertEquals("Bridge opens", item.getTitle());
        assertEquals("http://img.news.example/a.png", item.getImage().get(0));
        assertEquals(2, item.getStatus_live());
        // The flag comes from the OK envelope.
        assertTrue(result.getResult().isHasMoreData());
        assertNull(new NewsGroupResultJsonParser().getParse(BROKEN));
    }

    @Test
    public void channelsCountsAndTopicParse() throws Exception {
        // the channels the app ships (assets/topchannel.json), the paper channel last
        String shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/topchannel.json")), StandardCharsets.UTF_8);
        // The path is resolved against the working directory, so the test must run from the module
        // root; parserChannels takes the whole file text.
        List<TopChannel> channels = (List<TopChannel>) TopChannelJsonParser.parserChannels(shipped).getData();
        TopChannel paper = channels.get(channels.size() - 1);
        assertEquals("paper", paper.getSys_type());
        // Compared with the constant, so the shipped file must hold the same value as
        // TopChannel.CATEGORY_ID_BAO.
        assertEquals(TopChannel.CATEGORY_ID_BAO, paper.getCategory_id());
        assertTrue(paper.isVisible());
        assertEquals(5, paper.getOrdercol());

        // Num is a JSON number here, and "comment" must map to DataCount.TYPE_COMMENT.
        List<DataCount> counts = (List<DataCount>) DataCountsJsonParser.parserCounts(answer(
                "[{\"articleid\":\"101\",\"type\":\"comment\",\"num\":4}]")).getData();
        assertEquals(DataCount.TYPE_COMMENT, counts.get(0).getType());
        assertEquals(4, counts.get(0).getNum());

        // Topic data is an object holding focus and newsGroups, while the timestamp comes from the
        // envelope.
        TopicResult topic = TopicJsonParser.getTopicResult(answer("{\"focus\":{\"title\":\"Rivers\"},"
                + "\"newsGroups\":[{\"group_style\":\"2\",\"group_data\":[{\"id\":\"102\"}]}]}"));
        assertEquals("Rivers", topic.getData().getFocus().getTitle());
        assertEquals("102", topic.getData().getNewsGroups().get(0).getGroup_data().get(0).getId());
        assertEquals("1700000000", topic.getResult().getResponseTimestamp());

        assertNull(TopChannelJsonParser.parserChannels(BROKEN));
        assertNull(DataCountsJsonParser.parserCounts(BROKEN));
        assertNull(TopicJsonParser.getTopicResult(BROKEN));
    }

    @Test
    public void askParsersReadListsDetailAndSubmitAnswer() {
        // An empty constructor argument is used for the list.
        List<Ask> asks = new AskJsonParser("").getObjectList(answer("[{\"id\":\"7\",\"title\":\"Bus\",\"status\":\"1\"}]"));
        assertEquals("Bus", asks.get(0).getTitle());
        // The JSON holds only a title, so the id "8" comes from the constructor argument.
        Ask ask = (Ask) new AskJsonParser("8").getObject(answer("{\"title\":\"Noise\"}"));
        assertEquals("8", ask.getId());
        List<AskDomains> domains = new AskDonmainsJsonParser().getObjectList(answer("[{\"id\":\"1\",\"name\":\"Traffic\"}]"));
        assertEquals("Traffic", domains.get(0).getName());
        List<AskGovernment> govs = new AskGovernmentJsonParser().getObjectList(answer("[{\"id\":\"3\",\"name\":\"City\",\"firstChar\":\"C\"}]"));
        assertEquals("C", govs.get(0).getFirstChar());
        // This parser takes a bare object with no envelope and gives a map of strings.
        Map<String, String> sent = (Map<String, String>) new AskResultJsonParser().getObject("{\"code\":\"0\",\"err\":\"title missing\"}");
        assertEquals("title missing", sent.get("err"));

        assertNull(new AskJsonParser("").getObjectList(BROKEN));
        assertNull(new AskJsonParser("8").getObject(BROKEN));
        assertNull(new AskDonmainsJsonParser().getObjectList(BROKEN));
        assertNull(new AskGovernmentJsonParser().getObjectList(BROKEN));
        // BROKEN is still rejected even though this parser needs no envelope.
        assertNull(new AskResultJsonParser().getObject(BROKEN));
    }

    @Test
    public void versionRecommendAndSearchParse() {
        Version version = (Version) new VersionJsonParser().getObject(answer("{\"type\":\"1\",\"version\":\"2.0\","
                + "\"download_url\":\"http://newsapi.news-app.example/app.apk\"}"));
        assertEquals("http://newsapi.news-app.example/app.apk", version.getDownload_url());
        Recommend recommend = (Recommend) new RecommendJsonParser().getObject(answer("{\"name\":\"Apps\",\"hotApp\":[{\"app_name\":\"Maps\"}]}"));
        assertEquals("Maps", recommend.getHotApp().get(0).getApp_name());
        // The data array is wrapped into a SearchResult whose getData is the item list.
        SearchResult found = (SearchResult) new SearchListJsonParser().getObject(answer("[{\"id\":\"101\",\"title\":\"Bridge opens\"}]"));
        assertEquals("Bridge opens", found.getData().get(0).getTitle());
        assertFalse(found.getData().isEmpty());

        assertNull(new VersionJsonParser().getObject(BROKEN));
        assertNull(new RecommendJsonParser().getObject(BROKEN));
        assertNull(new SearchListJsonParser().getObject(BROKEN));
    }

    @Test
    public void commentsAsObjectsOrAsTheWholeText() {
        // Count is a string, and each comment nests a user object and a reply_comment list.
        String json = answer("{\"count\":\"2\",\"comments\":[{\"comment_id\":\"502\",\"content\":\"Always full\","
                + "\"user\":{\"user_name\":\"reader2\"},\"reply_comment\":[{\"comment_id\":\"504\",\"reply_to\":\"502\"}]}]}");
        // With false the data is parsed into a CommentData.
        CommentData data = (CommentData) new CommentJsonParser().parserComments(json, false).getData();
        assertEquals("2", data.getCount());
        assertEquals("reader2", data.getComments().get(0).getUser().getUser_name());
        assertEquals("502", data.getComments().get(0).getReply_comment().get(0).getReply_to());
        // With true the data is the input text itself, unparsed.
        assertEquals(json, new CommentJsonParser().parserComments(json, true).getData());
        CommentBlock block = (CommentBlock) new CommentJsonParser().parserCommentDetail(
                answer("{\"comment_id\":\"501\",\"content\":\"Finally\"}"), false).getData();
        assertEquals("Finally", block.getContent());
        // The static parser gives a list, here of one comment.
        assertEquals(1, ((List<?>) CommentJsonParser.parserMyComments(answer("[{\"comment_id\":\"504\"}]")).getData()).size());

        // Null on BROKEN whichever flag value is passed.
        assertNull(new CommentJsonParser().parserComments(BROKEN, false));
        assertNull(new CommentJsonParser().parserCommentDetail(BROKEN, true));
        assertNull(CommentJsonParser.parserMyComments(BROKEN));
    }
}
