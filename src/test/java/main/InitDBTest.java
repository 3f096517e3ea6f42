/*
 * Runs InitDB.main against in-memory H2 databases with standard output captured in a buffer. The
 * arguments are type, driver, URL, URL suffix, user, password and SQL.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InitDBTest {
	/**
	 * Ordering by column 1 puts the mode name first, because its capital letter sorts before 'x'.
	 * The NULL column shows how a null value prints.
	 */
	private static final String MODE_SQL = "SELECT SETTING_VALUE, NULL FROM INFORMATION_SCHEMA.SETTINGS"
			+ " WHERE SETTING_NAME = 'MODE' UNION ALL SELECT 'x', 'y' ORDER BY 1";
	// What MODE_SQL prints after the mode's name.
	private static final String MODE_ROWS = "[RAKURAKUSPLIT]null[RAKURAKUSPLIT]\nx[RAKURAKUSPLIT]y[RAKURAKUSPLIT]\n";
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void capture() {
		// Autoflush pushes each println into the buffer before the assertion reads it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	@Test
	public void mysqlAndSqlServerPrintRowsWithSuffixAppended() throws Exception {
		for (String[] t : new String[][] {{"MYSQL", "MySQL"}, {"SQLSERVER", "MSSQLServer"}}) {
			// The buffer is cleared so that each pass checks only its own output.
			out.reset();
			InitDB.main(new String[] {t[0], "org.h2.Driver", "jdbc:h2:mem:" + t[0], ";MODE=" + t[1], "sa", "", MODE_SQL});
			assertEquals(t[1] + MODE_ROWS, out.toString());
		}
	}

	@Test
	public void oracleIgnoresSuffixAndDriverName() throws Exception {
		// Both the driver and the suffix are bogus, so passing shows that ORACLE uses neither, and
		// the mode comes from the URL.
		InitDB.main(new String[] {"ORACLE", "no.such.Driver", "jdbc:h2:mem:ora;MODE=Oracle", ";NO_SUCH_SETTING=1", "sa", "", MODE_SQL});
		assertEquals("Oracle" + MODE_ROWS, out.toString());
	}

	@Test(expected = NullPointerException.class)
	public void unknownTypeGivesNullPointerException() throws Exception {
		InitDB.main(new String[] {"POSTGRES", "org.h2.Driver", "jdbc:h2:mem:pg", "", "sa", "", "SELECT 1"});
	}

	@Test
	public void missingDriverPrintsStackTraceAndThrows() throws Exception {
		try {
			InitDB.main(new String[] {"MYSQL", "no.such.Driver", "jdbc:h2:mem:bad", "", "sa", "", "SELECT 1"});
			fail("no exception");
		} catch (ClassNotFoundException ex) {
			// The stack trace is expected on standard output, which is the captured stream.
			assertTrue(out.toString().startsWith("java.lang.ClassNotFoundException: no.such.Driver"));
		}
	}
}
