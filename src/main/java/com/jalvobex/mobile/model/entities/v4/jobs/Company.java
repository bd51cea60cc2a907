package com.jalvobex.mobile.model.entities.v4.jobs;

import java.io.Serializable;

/**
 * Company of a job listing or of the jobs filters. No caller reads any member of it, so no field
 * is declared.
 */
public class Company implements Serializable {
}
