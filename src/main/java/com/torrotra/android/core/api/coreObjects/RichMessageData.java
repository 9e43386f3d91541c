/*
 * Holds one rich message attachment and, when its type marks it as tabular, turns the rows in
 * content into a complete HTML page containing a table. The page is built by joining fixed
 * fragments in order: an optional CSS rule, the escaped title and the escaped cells. The fragments
 * must be appended in their declared order because each one closes tags the previous one opened.
 * Copies are made through CLONING_BOOTH, which reaches the private copy constructor.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class RichMessageData implements Serializable {
    // block copying content into clipboard
    private static final String RICH_MESSAGE_DATA_EXCEL_TYPE_DISABLED_COPY_TEMPLATE ="* {-webkit-user-select: none;}";

    /**
     * Opens the page and the style block, which stays open for an optional extra rule. The first
     * row gets the grey header look from the first-child rule, and later rows alternate
     * backgrounds.
     */
    private static final String RICH_MESSAGE_DATA_EXCEL_TYPE_TEMPLATE1 = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><meta charset=\"UTF-8\"><style>"
            + ".excel-table table{border-collapse:collapse;text-align:center;width:100%; border: 1px solid grey;}"
            + " .excel-table{font:normal 12px/150% Arial,Helvetica,sans-serif;background:#fff;overflow:scroll;}"
            + " .excel-table table td{padding:3px 10px;}"
            + " .excel-table table tr td {border: 1px solid #DCDCDC;}"
            + " .excel-table table tr:first-child td {border: 1px solid grey; background: #A9A9A9}"
            + " .excel-table table tr:nth-child(even) {background: #FFFFFF}"
            + " .excel-table table tr:nth-child(odd) {background: #D3D3D3}"
            + " ";

    private static final String RICH_MESSAGE_DATA_EXCEL_TYPE_TEMPLATE2 = "</style>" +
            "<title>";

    /**
     * Only this exact value turns on tabular rendering, and the comparison is case sensitive.
     */
    private static final String RICH_MESSAGE_DATA_EXCEL_TYPE = "excel-rcp";
    private static final String RICH_MESSAGE_DATA_EXCEL_TYPE_TEMPLATE3 = "</title></head><body>"
            + "<span class=\"excel-table\"><table>";
    private static final String RICH_MESSAGE_DATA_EXCEL_TYPE_TEMPLATE4 = "</table></span></body></html>";

    public static final CloningBooth<RichMessageData> CLONING_BOOTH = RichMessageData::new;

    public String id;
    public int index;
    public String streamId;
    public String messageId;

    private String title;

    public String type;

    /**
     * Each inner list is one table row, and each string in it is one cell.
     */
    public List<List <String> > content;

    public RichMessageData(){}

    private RichMessageData(@NonNull RichMessageData original){
        this.id = original.id;
        this.index = original.index;
        this.streamId = original.streamId;
        this.messageId = original.messageId;

        this.title = original.title;

        this.type = original.type;

        // Rows are cloned one level deeper than the outer list: each inner list goes through
        // CloningBooth.clone with STRING_CLONING_BOOTH.
        this.content = CloningBooth.clone(original.content,
                strings -> CloningBooth.clone(strings, CloningBooth.STRING_CLONING_BOOTH));
    }

    public boolean hasTabularData(){
        return RICH_MESSAGE_DATA_EXCEL_TYPE.equals(this.type);
    }

    @NonNull
    public String getTitle() {
        // A null or empty title is replaced by a localized default, which is not stored in the
        // field, so getRawTitle still returns the backend title.
        if (StringUtils.isEmpty(title)) {
            if (hasTabularData()) {
                return BaseApp.getContext().getString(R.string.str_message_tablular_data);
            } else {
                // default title for rich message
                return BaseApp.getContext().getString(R.string.str_message_rich_data);
            }
        }
        return title;
    }

    @Nullable
    public String getHtmlStringFromContent(boolean excelDataCopyAllowed) {
        // Returns null for any type other than the tabular one, so callers must handle null.
        if (hasTabularData()) {
            return getStringFromRichMessageExcelType(excelDataCopyAllowed);
        }
        return null;
    }

    @NonNull
    private String getStringFromRichMessageExcelType(boolean excelDataCopyAllowed) {
        StringBuilder htmlStringBuilder = new StringBuilder(RICH_MESSAGE_DATA_EXCEL_TYPE_TEMPLATE1);
        if (!excelDataCopyAllowed) {
            htmlStringBuilder.append(RICH_MESSAGE_DATA_EXCEL_TYPE_DISABLED_COPY_TEMPLATE);
        }
        // The default title here is used only when title is null; an empty title is escaped and
        // written as an empty title element.
        htmlStringBuilder.append(RICH_MESSAGE_DATA_EXCEL_TYPE_TEMPLATE2)
                .append(title != null ? StringEscapeUtils.escapeHtml(title) : BaseApp.getContext().getString(R.string.str_message_tablular_data))
                .append(RICH_MESSAGE_DATA_EXCEL_TYPE_TEMPLATE3);
        // For example, content [["Name","Qty"],["a<b","2"]] yields
        // <tr><td>Name</td><td>Qty</td></tr><tr><td>a&lt;b</td><td>2</td></tr>. Escaping keeps
        // cell text from being read as markup, and the first row is styled as the header by the
        // CSS.
        for (List<String> trList: content) {
            htmlStringBuilder.append("<tr>");
            for(String tdValue: trList) {
                // We support only <td> for rows in tabular data at this point of time
                htmlStringBuilder.append("<td>")
                        .append(StringEscapeUtils.escapeHtml(tdValue))
                        .append("</td>");
            }
            htmlStringBuilder.append("</tr>");
        }
        htmlStringBuilder.append(RICH_MESSAGE_DATA_EXCEL_TYPE_TEMPLATE4);
        return htmlStringBuilder.toString();
    }

    /**
     * @return title from backend; Shall not reveal possibly too generic title which the backend doesn't know;
     */
    @Nullable
    public String getRawTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }
}
