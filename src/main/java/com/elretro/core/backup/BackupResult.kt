/*
 * Represents a backup's outcome as either a named file with a time or an error message.
 */
package com.elretro.core.backup

/** Résultat d'une sauvegarde. */
sealed interface BackupResult {
    data class Success(val fileName: String, val at: Long) : BackupResult
    data class Failure(val message: String) : BackupResult
}
