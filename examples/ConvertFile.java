import com.hh.frame.dbtrans.ConverBean;
import com.hh.frame.dbtrans.ora2mysql.Ora2MysqlTool;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts the Oracle script named by the argument: the MySQL text goes to standard output, each
 * message (type, message, source SQL) to standard error.
 */
public class ConvertFile {
    public static void main(String[] args) throws Exception {
        List<ConverBean> messages = new ArrayList<>();
        String oraSql = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        // The tool fills the list while it converts, so the messages are printed only after the
        // whole MySQL text.
        System.out.print(new Ora2MysqlTool(messages).toMysqlSql(oraSql));
        for (ConverBean message : messages) {
            System.err.println(message.getType() + "\t" + message.getMsg() + "\t" + message.getSrcSql());
        }
    }
}
