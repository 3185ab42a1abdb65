/*
 * Declares no members; it only provides a type in the contact package.
 */
package org.selmetro.oa.contact;

public interface ExaminationContacts {
}
