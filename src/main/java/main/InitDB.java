/*
 * Runs one SQL query taken from the command-line arguments and prints its rows to standard output.
 * main passes the connection settings to initDbConn, queries the returned connection, and writes
 * each row's values on one line, each followed by the marker [RAKURAKUSPLIT].
 */
package main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

public class InitDB {
       public static void main(String[] args) throws Exception {
    	   
    	   // Arguments are positional in a fixed order; fewer than seven throws
    	   // ArrayIndexOutOfBoundsException.
    	   String DB_TYPE = args[0];
    	   String DB_DRIVERNAME = args[1];
    	   String DB_CONNECTIONURL = args[2];
    	   String DB_SUFFIX = args[3];
    	   String DB_USERNAME = args[4];
    	   String DB_PASSWORD = args[5];
    	   String DB_SQL = args[6];
    	   

    	   
    	   Connection eachConn = initDbConn(DB_TYPE,DB_DRIVERNAME,DB_CONNECTIONURL,DB_SUFFIX,DB_USERNAME,DB_PASSWORD);
    	   
    	   Statement stmt = eachConn.createStatement();
    	   ResultSet rs = stmt.executeQuery(DB_SQL);
    	   // ヘッダ行
    	   ResultSetMetaData rsm = rs.getMetaData();
    	   int col = rsm.getColumnCount();
    	   String[] colName = new String[col];
    	   for (int i=0; i<col; i++) {
    		   colName[i] = rsm.getColumnName(i + 1);
    	   }
    	   // データ
    	   while(rs.next()) {
    		   for (int j=0; j<col; j++) {
    			   // JDBC columns are 1-based, hence j + 1; a SQL NULL prints as null, and the
    			   // marker follows the last column too.
    			   System.out.print(rs.getString(j + 1) + "[RAKURAKUSPLIT]");
    		   }
    		   System.out.println();
    	   }
       }
       
       private static Connection initDbConn(String DB_TYPE, String DB_DRIVERNAME, String DB_CONNECTIONURL, String DB_SUFFIX, String DB_USERNAME, String DB_PASSWORD) throws Exception {
      	   Connection eachConn = null;

    	   try {
    		   // MySQLかSQLServerの場合
    		   if ("MYSQL".equals(DB_TYPE) || "SQLSERVER".equals(DB_TYPE)) {
    			   
    			   // ドライバロード
    			   Class.forName(DB_DRIVERNAME);
    			   
    			   // ORACLE skips driver loading and the suffix; any other DB_TYPE returns null,
    			   // so main fails at createStatement.
    			   eachConn = DriverManager.getConnection(DB_CONNECTIONURL + DB_SUFFIX, DB_USERNAME, DB_PASSWORD);

    		   } else if ("ORACLE".equals(DB_TYPE)) {
    			   
    			   eachConn = DriverManager.getConnection(DB_CONNECTIONURL, DB_USERNAME, DB_PASSWORD);
    		   }
        		   
    	   } catch (Exception ex) {
    		   // The trace goes to stdout alongside the row output, then the exception is rethrown
    		   // so main stops.
    		   ex.printStackTrace(System.out);
    		   throw ex;
    	   }
    	   
    	   return eachConn;
       }

}
