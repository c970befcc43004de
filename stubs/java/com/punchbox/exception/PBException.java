// Stand-in for the PunchBox ad SDK's failure report.
package com.punchbox.exception;

public class PBException extends Exception {
}
